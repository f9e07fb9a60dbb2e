/*
 * Splits volume cells into pyramids and tetrahedra, adding center nodes to an OffsetGeometry as it
 * goes. setMesh must be called first, to bind the geometry and pass its wrapped geometry on to the
 * NodeIndexRemapper base. writeNodes must be called before any general polyhedral cell is passed
 * to addCellFaces, because it builds the facet map and resets the mesh. addCellFaces then appends
 * pieces to the faces list, and finishVolumes marks the mesh as modified. The facet map lets two
 * cells that share a large facet use the same facet center node.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.Arrays;

public class CellFaceExtractor extends NodeIndexRemapper
{
	/**
	 * Output pieces in the order they were added; getFaces returns this same list, not a copy.
	 */
	private ArrayList<FlaggedVolumeCell> faces;
	
	public OffsetGeometry mesh;
	
	/**
	 * Holds facets with more than four nodes that have been met once, keyed by their sorted node
	 * indices; it is null until writeNodes runs.
	 */
	private PrimeHashSet<FacetKey> facetMap;
	
	public CellFaceExtractor()
	{
		super();
		faces= new ArrayList<FlaggedVolumeCell>();
	}
	
	@Override
	public long getCount()
	{
		return super.getCount();
	}
	
	@Override
	public void finishVolumes()
	{
		mesh.markModified();
	}
	
	public void setMesh(OffsetGeometry g)
	{
		mesh= g;
		super.setGeometry(mesh.getWrapped());
	}
	
	public int addCellFaces(MiVolumeCell cell)
	{
		int facesAdded= 0;
		// A cell with five nodes and five facets, or four nodes and four facets, is copied through
		// whole and counts as one piece.
		if(isPyramid(cell))
		{
				faces.add(new PyramidCell(cell.getNodeIndex(0),cell.getNodeIndex(1),cell.getNodeIndex(2),cell.getNodeIndex(3),cell.getNodeIndex(4)));
			facesAdded= 1;
		}
		else if(isTetrahedron(cell))
		{
			faces.add(new TetrahedronCell(cell.getNodeIndex(0),cell.getNodeIndex(1),cell.getNodeIndex(2),cell.getNodeIndex(3)));
			facesAdded= 1;
		}
		else
		{
			// c is the mesh size before the cell center is added and is used as the cell-center
			// node. New facet centers are numbered from c+1: with size 100, the first new facet
			// center gets index 101.
			long c= mesh.getSize();
				mesh.addCellCenter(cell,mesh.getWrapped());
			long n=c+1;
				long[] nodes=null;
				final long[] scratchFacet= new long[4]; 
				FacetKey candidate= null;
				FacetKey facet= null;
			int numFaces=cell.getNumFacets();
			for(int f=0;f<numFaces;++f)
			{
				nodes= cell.getNodesIndexOfFacet(f, nodes);
					int len= nodes.length;
				if(len>4)
				{
					// A new key is built for each facet because a key stored in the map must not
					// be overwritten later.
					candidate= new FacetKey();
					candidate.set(n,nodes);
					int pre= facetMap.getSize();
					facet= facetMap.addIfAbsent(candidate);
					long m;
					// A change in the map size means the facet is new, so it gets the next center
					// index and its center is added to the mesh. Otherwise the stored index is
					// reused and the entry is removed.
					if(pre != facetMap.getSize())
					{
						m=n;
						++n;
						mesh.addFacetCenter(cell,f,mesh.getWrapped());
					}
					else
					{
						m= facet.getIndex();
						facetMap.remove(candidate);
					}
					// Every piece from this facet shares the facet center m and the cell center c.
					// Only the two edge nodes change, so a hexagonal facet gives six tetrahedra.
					scratchFacet[2]= m;
					scratchFacet[3]= c;
					//first number of faces-1
					for(int i=0;i<len-1;++i)
					{
						scratchFacet[0]=nodes[i];
						scratchFacet[1]=nodes[i+1];
						faces.add(new TetrahedronCell(scratchFacet));
						++facesAdded;
					}
					//last one closing up the ring
					scratchFacet[0]=nodes[len-1];
					scratchFacet[1]=nodes[0];
					faces.add(new TetrahedronCell(scratchFacet));
					++facesAdded;
				}
				else if(len == 4)
				{
					// A quadrilateral facet becomes a pyramid with its apex at the cell center.
					// Smaller facets become tetrahedra.
					faces.add(new PyramidCell(nodes,c));
					++facesAdded;
				}
				else
				{
					faces.add(new TetrahedronCell(nodes,c));
					++facesAdded;
				}
				
			}
		}
		return facesAdded;
	}
	
	public ArrayList<FlaggedVolumeCell> getFaces()
	{
		return faces;
	}
	
	private boolean isPyramid(MiVolumeCell cell)
	{
		return (cell.getNumFacets()==5 && cell.getNumNodes()==5);
	}
	
	private boolean isTetrahedron(MiVolumeCell cell)
	{
		return(cell.getNumFacets()==4 && cell.getNumNodes()==4);
	}
	
	public ExplicitSurfaceTopology getFaceIndex()
	{
		return nodeStore;
	}
	
	public void writeNodes()
	{
		// The map capacity grows as ten times the mesh size to the two-thirds power, so 1,000,000
		// gives about 100,000.
		final double targetedSize= 10*Math.pow(mesh.getSize(),2.0/3.0); 
		facetMap= new PrimeHashSet<FacetKey>((long)targetedSize);
		mesh.reset();
	}
	
	private final static class FacetKey
	{
		private long index;
		private long[] nodes= null;
		
		/**
		 * The hash uses only the four smallest node indices after sorting. Keys are only built for
		 * facets with more than four nodes, so all four positions exist.
		 */
		@Override
		public int hashCode()
		{
			return (int)(3L*nodes[0]+7L*nodes[1]+11L*nodes[2]+17L*nodes[3]);
		}
		
		public void set(long index,long[] nodes)
		{
			this.index= index;
			// The node array is cloned and sorted, so the same facet listed by two cells in a
			// different rotation or direction gives equal keys.
			this.nodes= nodes.clone();
			Arrays.sort(this.nodes);
		}
		
		@Override
		public boolean equals(Object o)
		{
			if(!(o instanceof FacetKey)){return false;}
			return Arrays.equals(nodes,((FacetKey)o).nodes);
		}
		
		public long getIndex()
		{
			return index;
		}
	}
}
