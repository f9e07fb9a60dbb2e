/*
 * Edge subtype that adds a public integer index field.
 */
package unnamed;

public class IndexedEdge extends Edge {
    public int index;
}
