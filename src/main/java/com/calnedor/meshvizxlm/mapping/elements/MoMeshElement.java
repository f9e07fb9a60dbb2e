package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshRepresentation;
import com.calnedor.meshvizxlm.mesh.MiMesh;

/**
 * Mesh Viz XLM API. Stack element transmitting the current mesh.
 */
public class MoMeshElement  extends SoReplacedElement {

    /**
     * Class to return information about mesh type.
     */
    public static class Mesh {
        public MiMesh mesh;                         // Mesh object.
        public MoMeshVizDataMapping.MeshType meshType;        // Mesh type.
        public long timeStamp;                   // Time stamp of the mesh.
    }

    /**
     * Class to return information about mesh representation type.
     */
    public static class ConnectedRepresentation {
        public MoMeshVizDataMapping.MeshType meshType;        // Mesh type.
        public MoMeshRepresentation connectedRep; // Connected mesh representation.
    }

    public MoMeshElement() {
        // UNDEFINED_MESH with time stamp -1 marks an element no set() has filled; mesh stays null.
        meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH; // Mesh type.
        representation = null;
        timeStamp = -1;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public static MoMeshElement get(SoState state) {
        // Returns the element itself, not a snapshot; null when none is on the state.
        MoMeshElement element = (MoMeshElement) SoElement.getConstElement(state, MoMeshElement.class);
        return element;
    }

    public static void set(SoState state, SoNode node, MoMeshVizDataMapping.MeshType meshType, MiMesh mesh, MoMeshRepresentation representation, long timeStamp) {
        // All four values are replaced together; a null mesh or representation is stored as given.
        MoMeshElement element = (MoMeshElement) SoReplacedElement.getElement(state, MoMeshElement.class, node);
        if ( element != null ) {
            element.mesh = mesh;
            element.meshType = meshType;
            element.representation = representation;
            element.timeStamp = timeStamp;
        }
    }

    /**
     * Returns the current mesh found on the stack, or null if there is none.
     */
    public static Mesh getMesh(SoState state) {
        MoMeshElement element = (MoMeshElement) SoElement.getConstElement(state, MoMeshElement.class);
        if ( element == null ) return null;
        // The snapshot holds the same mesh reference, not a copy of the mesh.
        Mesh mesh = new Mesh();
        mesh.mesh = element.mesh;
        mesh.meshType = element.meshType;
        mesh.timeStamp = element.getTimeStamp();
        return mesh;
    }

    /**
     * Returns the current connected mesh representation found on the stack, or null if there is none.
     */
    public static ConnectedRepresentation getConnectedRepresentation(SoState state) {
        MoMeshElement element = (MoMeshElement) SoElement.getConstElement(state, MoMeshElement.class);
        if ( element == null ) return null;
        // Like getMesh, this returns references to the stored values.
        ConnectedRepresentation rep = new ConnectedRepresentation();
        rep.meshType = element.meshType;
        rep.connectedRep = element.representation;
        return rep;
    }
    
    /**
     * Compare the current element with another.
     */
    public boolean matches(SoElement elm) {
        try {
        	MoMeshElement otherElement = (MoMeshElement) elm;
            // Mesh and representation are compared by identity, so a changed mesh held in the same
            // object only fails to match if its time stamp differs.
            return super.matches(elm) && 
            	this.mesh == otherElement.mesh &&
            	this.meshType == otherElement.meshType &&
            	this.timeStamp == otherElement.timeStamp &&
                this.representation == otherElement.representation;
        } 
        catch (ClassCastException ex) {
            // An element of another class never matches.
            return false;
        }
    }

    /**
     * Overload the copyMatchInfo method.
     */
    public SoElement copyMatchInfo() {
        // Every field that matches() compares must be copied here, or a saved copy would compare
        // against default values.
        MoMeshElement newElm = (MoMeshElement) super.copyMatchInfo();
        newElm.mesh = mesh;
        newElm.meshType = meshType;
        newElm.timeStamp = timeStamp;
        newElm.representation = representation;
        return newElm;
    }

    public MiMesh mesh = null;                         // Current mesh.
    public MoMeshVizDataMapping.MeshType meshType;                     // Mesh type.
    public long timeStamp;                         // Current mesh time stamp.
    public MoMeshRepresentation representation;                // Connected mesh representation.
}
