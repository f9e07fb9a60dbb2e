package com.calnedor.meshvizxlm.mesh;

/**
 * Base interface of all meshes. A mesh is used through the interface of its kind (unstructured,
 * ij, ijk...).
 */
public interface MiMesh {
}
