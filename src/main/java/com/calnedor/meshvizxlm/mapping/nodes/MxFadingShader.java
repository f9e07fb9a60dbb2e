/*
 * Builds a shader program that fades mesh edges and points as their cells shrink on screen, and
 * turns it on or off from the current draw style. The vertex shader estimates the on-screen size
 * of a reference cell around each vertex and lowers vertex alpha to match. The fragment shader
 * keeps only fragments that pass the depth-peeling test. Two float parameters feed the shaders: a
 * fading threshold copied from the draw style, and a reference edge length that set() computes
 * once from the mesh and keeps until reset().
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShaderParameter1f;
import com.calnedor.inventor.nodes.SoShaderProgram;
import com.calnedor.inventor.nodes.SoVertexShader;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

import unnamed.EdgeLengthReference;

public class MxFadingShader {

    /**
     * Discards each fragment that fails the depth-peeling test and outputs the fragment color
     * otherwise, so the faded alpha is blended through depth peeling.
     */
    private static String fragmentSource =
            "//!oiv_include <Inventor/oivDepthPeeling_frag.h>\n" +
                    "//!oiv_include <Inventor/oivShaderVariables.h>\n" +
                    "void main()\n" +
                    "{\n" +
                    "  if (OivDepthPeel(gl_FragCoord.xyz))\n" +
                    "    OivDepthPeelingOutputColor( OivFragmentColor() );\n" +
                    "  else\n" +
                    "    discard;\n" +
                    "}";

    /**
     * Writes clip distances for enabled clip planes and projects two view-space points offset by
     * plus and minus half the reference length in x and y. It converts both to pixels and sets d
     * to their squared pixel distance over the squared fading length. Alpha is multiplied by
     * exp2(-2/d): for d = 2 the factor is exp2(-1) = 0.5, and it tends to 1 as d grows.
     */
    private static String vertexSource =
            "//!oiv_include <Inventor/oivShapeAttribute.h>\n" +
                    "//!oiv_include <Inventor/oivShaderState.h>\n" +
                    "//!oiv_include <Inventor/oivShaderVariables.h>\n" +

                    "out float gl_ClipDistance[8];\n" +

                    "uniform float edgeLengthReference;\n" +
                    "uniform float fadingEdgePixelLength;\n" +

                    "void main() {\n" +
                    "  gl_Position = OivModelViewProjectionMatrix() * OivVertexPosition();\n" +

                    "  vec4 viewSpaceVertex = OivModelViewMatrix() * OivVertexPosition(); \n" +
                                   "  for (int i = 0; i < OivMaxClipPlanes(); i++)\n" +
                                   "  {\n" +
                                   "   if (OivClipPlaneEnabled(i))\n" +
                                   "     gl_ClipDistance[i] = dot (viewSpaceVertex, OivClipPlane(i));\n" +
                                   "  }\n" +

                    "  vec2 cellSizeReference = vec2(edgeLengthReference,edgeLengthReference);\n" +
                    "  // computes the screen space size of an average cell centered oround this vertex.\n" +
                    "  vec4 transformedCellCenter = viewSpaceVertex;\n" +
                    "  vec4 m = OivProjectionMatrix() * (transformedCellCenter - vec4(cellSizeReference, 0., 0.) / 2.);\n" +
                    "  vec4 M = OivProjectionMatrix() * (transformedCellCenter + vec4(cellSizeReference, 0., 0.) / 2.);\n" +
                    "  vec2 m2 = OivViewportSize() * (m.xy/m.w + 1.) * 0.5;\n" +
                    "  vec2 M2 = OivViewportSize() * (M.xy/M.w + 1.) * 0.5;\n" +

                    "  // fades out if projection size is less than a square cell made of edges of the given pixel length\n" +
                    "  float d = dot(M2 - m2, M2 - m2) / (fadingEdgePixelLength * fadingEdgePixelLength);\n" +

                    "  // If d is ever less than 6.0e-39, then the exp2 expression could\n" +
                    "  // overflow, but that doesn't seem worth worrying about. the alpha\n" +
                    "  // value will be less than 1/256 if d < 1/4.\n" +

                    "  vec4 frontColor = OivVertexColor() * vec4(1., 1., 1., exp2(-2./d));\n" +
                    "  OivSetFrontColor(frontColor);\n" +
                    "  OivSetBackColor(frontColor);\n" +
                    "}";


    public SoShaderProgram getProgram() {
        return program;
    }

    private SoShaderProgram program = new SoShaderProgram();

    /**
     * A referenceValueParam value of -1 means no reference length has been computed yet; set()
     * tests for exactly this value and reset() restores it.
     */
    private SoShaderParameter1f fadingThresholdParam;
    private SoShaderParameter1f referenceValueParam;

    public MxFadingShader(){
        // Lets the alpha written by the vertex shader be rendered as transparency.
        program.generateTransparency.setValue(true);
        program.setName(MoMeshVizDataMapping.l(""));

        // The vertex and fragment shaders take shader object slots 0 and 1; applyDrawStyle enables
        // or disables both together.
        SoVertexShader vShader =
                program.setVertexShader(0,
                        vertexSource,
                        SoShaderObject.SourceTypes.GLSL_PROGRAM);

        fadingThresholdParam = new SoShaderParameter1f();
        fadingThresholdParam.name.setValue(MoMeshRepresentationDetail.l(""));
        fadingThresholdParam.value.setValue(0.0f);
        vShader.parameter.addShaderParameter(fadingThresholdParam);

        referenceValueParam = new SoShaderParameter1f();
        referenceValueParam.name.setValue(MoMeshVizDataMapping.l(""));
        referenceValueParam.value.setValue(-1.0f);
        vShader.parameter.addShaderParameter(referenceValueParam);

        program.setFragmentShader(
                1,
                fragmentSource,
                SoShaderObject.SourceTypes.GLSL_PROGRAM);

    }

    /**
     * Always copies the draw style's fading threshold into the shader. It activates the shaders
     * only when the threshold is positive and edges or points are displayed. A threshold of 0, or
     * a style showing neither edges nor points, disables fading; the return value tells whether
     * fading is active.
     */
    private boolean applyDrawStyle(SoState state) {

        MoDrawStyleElement.DrawStyle drawStyle = MoDrawStyleElement.getDrawStyle(state);

        fadingThresholdParam.value.setValue(drawStyle.fadingThreshold);
        final boolean fadingActive =
                drawStyle.fadingThreshold > 0 && (drawStyle.displayEdges || drawStyle.displayPoints);

        // enable or disable every shader object of the program
        final int shaderCount = program.shaderObject.getNum();
        for (int i = 0; i < shaderCount; ++i) {
            SoShaderObject shader = (SoShaderObject) (Object) program.shaderObject.getValueAt(i);
            shader.isActive.setValue(fadingActive);
        }
        return fadingActive;
    }

    /**
     * The reference length is computed only while fading is active and no value is stored. It is
     * therefore computed once per reset() and reused on later calls, even for a different mesh.
     */
    public <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> void set(
            MiSurfaceMeshUnstructured<C, T, G> feMesh,
            SoState state
    ) {
        if (applyDrawStyle(state) && referenceValueParam.value.getValue() == -1.0f) {
            EdgeLengthReference cb = EdgeLengthReference.compute(feMesh);
            referenceValueParam.value.setValue(cb.getValue());
        }
    }

    /**
     * Restoring -1 makes the next set() with fading active recompute the reference length.
     */
    public void reset() {
        fadingThresholdParam.value.setValue(0.0f);
        referenceValueParam.value.setValue(-1.0f);
    }

    /**
     * Same logic as the surface overload, applied to line meshes.
     */
    public <C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends MiGeometryI> void set(
            MiLineMeshUnstructured<C, T, G> feMesh,
            SoState state
    ) {
        if (applyDrawStyle(state) && referenceValueParam.value.getValue() == -1.0f) {
            EdgeLengthReference cb = EdgeLengthReference.compute(feMesh);
            referenceValueParam.value.setValue(cb.getValue());
        }
    }
}
