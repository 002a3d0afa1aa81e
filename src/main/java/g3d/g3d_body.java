/*
 * Holds one renderable body made of triangle meshes and draws it with legacy OpenGL through LWJGL.
 * draw picks the current mesh, and for animated bodies the next keyframe mesh in meshAnims, from
 * elapsed time, sets animPerc, then calls drawOld. drawOld compiles the triangles into a display
 * list, rebuilds it only when rebuildlist, the material or the mesh says so, and replays it on
 * every call. drawVBO is a separate path that draws currentMesh from client-side vertex arrays
 * cached on the mesh. Per-corner vertex colours must be sized with setNumVertexColors and
 * setNumVertexColorFaces and then filled before hasvertexcolors is set, since both draw paths
 * index those arrays by polygon.
 */
package g3d;

import java.awt.Polygon;
import java.nio.FloatBuffer;
import java.util.Vector;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class g3d_body
{
	/**
	 * GL display list name; -1 means none has been allocated yet, and drawOld generates one on
	 * first use and reuses it afterwards.
	 */
	int displayList = -1;
	g3d_color color = new g3d_color();
	boolean intersectFound;
	public g3d_vertex temppos = new g3d_vertex();
	public g3d_matrix[] matrix;

	public g3d_quat rot = null;
	Polygon p;

	public g3d_keyframedVertex pos;

	public g3d_vertex scale = new g3d_vertex(1.0f, 1.0f, 1.0f);
	public int material = -1;
	g3d_quat[] quats = null;
	
	boolean drawVerts = false;

	public String name;
	int animStep;

	/**
	 * Keyframe meshes in playback order, each stamped with a timeValue in the same units as
	 * g3d_globals.currentTime, measured from startTime.
	 */
	public Vector meshAnims = null;
	
	public g3d_bodyMesh currentMesh;
	public boolean animated = false;
	int nextanimStep;
	g3d_bodyMesh nextMesh;
	/**
	 * -1 marks that the animation clock has not started; draw sets it to the current time on its
	 * first call.
	 */
	public long startTime = -1;

	/**
	 * Parallel to currentMesh.polies by index: entry i holds, for each corner of triangle i, an
	 * index into vertexcolors.
	 */
	public g3d_poly[] vertexcolorfaces;
	/**
	 * Only posx, posy and posz are used, as the red, green and blue components passed to the
	 * colour arrays.
	 */
	public g3d_color[] vertexcolors;
	public boolean hasvertexcolors = false;
	/**
	 * Starts true so the first drawOld compiles the display list; draw sets it again on every
	 * animated frame because the interpolated vertices move.
	 */
	boolean rebuildlist = true;

	public g3d_body()
	{
		currentMesh = new g3d_bodyMesh();
		rot = new g3d_quat();
		pos = new g3d_keyframedVertex();
		currentMesh.hasFaceNormals = false;
	}
	boolean hasParent = false;
	String parentName = "";
	
	

	/**
	 * Needs setNumVertexColorFaces to have been called with a count above whichOne, or the array
	 * access fails.
	 */
	public void setVertexColorFace(int whichOne, int a, int b, int c)
	{
		vertexcolorfaces[whichOne].va=a;
		vertexcolorfaces[whichOne].vb=b;
		vertexcolorfaces[whichOne].vc=c;
				
	}
	/**
	 * Replaces the whole array with fresh default colours, so any colours set before are lost.
	 */
	public void setNumVertexColors(int n)
	{
		vertexcolors = new g3d_color[n];
		for (int i=0; i< n; i++)
		{
			vertexcolors[i] = new g3d_color();
		}
	}

	public void setNumVertexColorFaces(int n)
	{
		System.out.println("setNumVertexColorFaces: "+n);
		vertexcolorfaces = new g3d_poly[n];
		for (int i=0; i< n; i++)
		{
			vertexcolorfaces[i] = new g3d_poly();
		}
		
	}

	public void setVertexColor(int whichOne, float x, float y, float z)
	{
		vertexcolors[whichOne].posx=x;
		vertexcolors[whichOne].posy=y;
		vertexcolors[whichOne].posz=z;

	}

	public void setMatrix()
	{
	}

	g3d_vertex animVertex = new g3d_vertex();

	/**
	 * Places a vertex as far from a to b as the time between their keyframes has passed: animPerc
	 * is the share still to go. For example, a.posx=0, b.posx=10 and animPerc 0.7 give 3. The
	 * result is written into the shared animVertex field, so it is only valid until the next call.
	 */
	private void drawAnimation(g3d_vertex a, g3d_vertex b)
	{
		float animPerca = 1.0f - animPerc;
		animVertex.posx = a.posx + (b.posx - a.posx) * animPerca;
		animVertex.posy = a.posy + (b.posy - a.posy) * animPerca;
		animVertex.posz = a.posz + (b.posz - a.posz) * animPerca;
		animVertex.glVertex();

	}

	/**
	 * Share of the current keyframe interval still to go, as written by draw and read by
	 * drawAnimation; 1.0 places vertices exactly on currentMesh.
	 */
	float animPerc = 1.0f;

	/**
	 * Worked example: currentMesh.timeValue 0, nextMesh.timeValue 100, 25 elapsed since startTime
	 * gives diff 100, timeLeft 75, animPerc 0.75, so drawAnimation places each vertex a quarter of
	 * the way toward nextMesh.
	 */
	public void draw(g3d_material mat)
	{
		try
		{
			// For a body that is not animated, the first and the last mesh are taken once and the
			// list is dropped; a body read with a single mesh has only the one.
			if (animated == false && meshAnims != null)
			{
				currentMesh = (g3d_bodyMesh) meshAnims.get(0);
				nextMesh = (g3d_bodyMesh) meshAnims.get(meshAnims.size() - 1);
				meshAnims = null;
			}
			if (startTime == -1)
			{
				startTime = g3d_globals.currentTime;
			}
			if (animated == true)
			{
				// At most one step is taken per call, so when several keyframe times pass between
				// frames the step catches up over the following frames.
				if (nextMesh != null)
					if ((g3d_globals.currentTime - startTime) >= nextMesh.timeValue)
					{
						animStep++;
						System.out.println("-----" + animStep);
					}
				
				// Past the last keyframe the clock restarts and playback wraps to mesh 0.
				if (animStep < meshAnims.size())
				{
					currentMesh = (g3d_bodyMesh) meshAnims.get(animStep);
				}
				else
				{
					startTime = g3d_globals.currentTime;
					currentMesh = (g3d_bodyMesh) meshAnims.get(0);
					animStep = 0;
				}
				// The mesh after the last one is mesh 0, so the final interval blends back toward
				// the start.
				if (animStep + 1 < meshAnims.size())
				{
					nextMesh = (g3d_bodyMesh) meshAnims.get(animStep + 1);
				}
				else
					nextMesh = (g3d_bodyMesh) meshAnims.get(0);

				System.out.println("perc:" + animPerc + " -----" + nextMesh.timeValue + "   - "
						+ (g3d_globals.currentTime - startTime));

				float diff = nextMesh.timeValue - currentMesh.timeValue;
				float timeLeft = nextMesh.timeValue - (g3d_globals.currentTime - startTime);
				animPerc = (timeLeft / diff);
				// Interpolated positions are baked into the display list, so it must be recompiled
				// every animated frame.
				if (animated)
					rebuildlist = true;

			}
			// Keeps numpolies equal to the triangle count, which drawVBO uses to size its arrays.
			currentMesh.numpolies = currentMesh.polies.length;
			// Saving and restoring the matrix leaves the caller's modelview matrix as it was after
			// drawOld.
			GL11.glPushMatrix();

			drawOld(mat);

			GL11.glPopMatrix();
			
		} catch(Exception e)
		{
			// Errors are printed and the frame goes on, so a failed body is just left partly or
			// wholly undrawn.
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Draws currentMesh as unshared triangles: every corner gets its own slot, and indices run 0
	 * to 3n-1 in order. For triangle i = 2, indi is 6, the indices are 6, 7, 8, the positions fill
	 * verts[18..26] and the texture coordinates fill texts[12..17].
	 */
	public void drawVBO(g3d_material mat)
	{
	
		g3d_vertex a = new g3d_vertex();
		g3d_vertex b = new g3d_vertex();

		g3d_poly poly = new g3d_poly();

		GL11.glEnable( GL11.GL_DEPTH_TEST );
		
		
		try {
			if(mat.texture != null)
			{
				GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
				GL11.glDisable( GL11.GL_COLOR_MATERIAL );
				GL11.glEnable( GL11.GL_TEXTURE_2D );
				mat.texture.bind();					
			}
			else
			{
				GL11.glEnable( GL11.GL_COLOR_MATERIAL );
				GL11.glColorMaterial( GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE );
				GL11.glMaterialf(GL11.GL_FRONT, GL11.GL_SHININESS, mat.getShininess());
				GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}
			
			// Arrays are built when the mesh has no cached buffers yet or when the material
			// reports a change; otherwise the cached buffers are drawn as they are.
			if(currentMesh.triangleBuffer == null || mat.changed == true)
			{
				System.out.println("rebuild vbo");

				int[]ind= new int[currentMesh.numpolies*3];

				float [] verts = new float[currentMesh.numpolies*3*3];
				float [] cols = new float[currentMesh.numpolies*3*3];
				float [] norms = new float[currentMesh.numpolies*3*3];
				float [] texts = new float[currentMesh.numpolies*3*2];

				/* load vertex, color and texture coordinate data into buffers */
				int indi=0;
				int indi2d=0;
				
				for ( int i = 0 ; i < currentMesh.polies.length ; ++i )
				{

					indi=i*3;

					ind[indi+0]=(indi);

					verts[indi*3+0]=(currentMesh.vertices[currentMesh.polies[i].va].posx);
					verts[indi*3+1]=(currentMesh.vertices[currentMesh.polies[i].va].posy);
					verts[indi*3+2]=(currentMesh.vertices[currentMesh.polies[i].va].posz);
					norms[indi*3+0]=(currentMesh.polies[i].normals[0].posx);
					norms[indi*3+1]=(currentMesh.polies[i].normals[0].posy);
					norms[indi*3+2]=(currentMesh.polies[i].normals[0].posz);
					// Texture coordinates are only filled for a textured material; otherwise texts
					// stays at zero and is never uploaded.
					if(mat.texture != null)
					{
						System.out.println(currentMesh.texturefaces[i].va);
						texts[indi*2+0]=((currentMesh.textureCoords[currentMesh.texturefaces[i].va].x+ mat.getOffsetU())*mat.gettilingU());
						texts[indi*2+1]=((currentMesh.textureCoords[currentMesh.texturefaces[i].va].y + mat.getOffsetV() ) *mat.gettilingV());
					}
					// Corner colours come from the per-body vertex colours when present, else
					// every corner takes the material's diffuse colour.
					if(hasvertexcolors)
					{
						cols[indi*3+0]=(vertexcolors[vertexcolorfaces[i].va].posx);
						cols[indi*3+1]=(vertexcolors[vertexcolorfaces[i].va].posy);
						cols[indi*3+2]=(vertexcolors[vertexcolorfaces[i].va].posz);
					}else
					{
						cols[indi*3+0]=(mat.getColorDiffuse().posx);
						cols[indi*3+1]=(mat.getColorDiffuse().posy);
						cols[indi*3+2]=(mat.getColorDiffuse().posz);
					}



					ind[indi+1]=(indi+1);
					verts[indi*3+3]=(currentMesh.vertices[currentMesh.polies[i].vb].posx);
					verts[indi*3+4]=(currentMesh.vertices[currentMesh.polies[i].vb].posy);
					verts[indi*3+5]=(currentMesh.vertices[currentMesh.polies[i].vb].posz);
					norms[indi*3+3]=(currentMesh.polies[i].normals[1].posx);
					norms[indi*3+4]=(currentMesh.polies[i].normals[1].posy);
					norms[indi*3+5]=(currentMesh.polies[i].normals[1].posz);
					if(mat.texture != null)
					{
						texts[indi*2+2]=((currentMesh.textureCoords[currentMesh.texturefaces[i].vb].x+ mat.getOffsetU()) *mat.gettilingU());
						texts[indi*2+3]=((currentMesh.textureCoords[currentMesh.texturefaces[i].vb].y + mat.getOffsetV() ) *mat.gettilingV());
					}
					if(hasvertexcolors)
					{
						cols[indi*3+3]=(vertexcolors[vertexcolorfaces[i].vb].posx);
						cols[indi*3+4]=(vertexcolors[vertexcolorfaces[i].vb].posy);
						cols[indi*3+5]=(vertexcolors[vertexcolorfaces[i].vb].posz);
					}else
					{
						cols[indi*3+3]=(mat.getColorDiffuse().posx);
						cols[indi*3+4]=(mat.getColorDiffuse().posy);
						cols[indi*3+5]=(mat.getColorDiffuse().posz);
					}

					ind[indi+2]=(indi+2);
					verts[indi*3+6]=(currentMesh.vertices[currentMesh.polies[i].vc].posx);
					verts[indi*3+7]=(currentMesh.vertices[currentMesh.polies[i].vc].posy);
					verts[indi*3+8]=(currentMesh.vertices[currentMesh.polies[i].vc].posz);
					norms[indi*3+6]=(currentMesh.polies[i].normals[2].posx);
					norms[indi*3+7]=(currentMesh.polies[i].normals[2].posy);
					norms[indi*3+8]=(currentMesh.polies[i].normals[2].posz);
					if(mat.texture != null)
					{
						texts[indi*2+4]=((currentMesh.textureCoords[currentMesh.texturefaces[i].vc].x+ mat.getOffsetU())*mat.gettilingU());
						texts[indi*2+5]=((currentMesh.textureCoords[currentMesh.texturefaces[i].vc].y + mat.getOffsetV() ) *mat.gettilingV());
					}
					if(hasvertexcolors)
					{
						cols[indi*3+6]=(vertexcolors[vertexcolorfaces[i].vc].posx);
						cols[indi*3+7]=(vertexcolors[vertexcolorfaces[i].vc].posy);
						cols[indi*3+8]=(vertexcolors[vertexcolorfaces[i].vc].posz);
					}else
					{
						cols[indi*3+6]=(mat.getColorDiffuse().posx);
						cols[indi*3+7]=(mat.getColorDiffuse().posy);
						cols[indi*3+8]=(mat.getColorDiffuse().posz);
					}


				}

				// Flipping sets limit to the filled length and position to 0, which the LWJGL
				// pointer and draw calls read as the data to use.
				currentMesh.indices = BufferUtils.createIntBuffer(ind.length);
				currentMesh.indices.put(ind);
				currentMesh.indices.flip();
				
				currentMesh.triangleBuffer = BufferUtils.createFloatBuffer(verts.length);
				currentMesh.triangleBuffer.put(verts);
				currentMesh.triangleBuffer.flip();
				
				currentMesh.normalBuffer = BufferUtils.createFloatBuffer(norms.length);
				currentMesh.normalBuffer.put(norms);
				currentMesh.normalBuffer.flip();

				// textsBuffer is only replaced for textured materials; for untextured ones it
				// keeps whatever an earlier build left.
				if(mat.texture != null)
				{
				currentMesh.textsBuffer = BufferUtils.createFloatBuffer(texts.length);
				currentMesh.textsBuffer.put(texts);
				currentMesh.textsBuffer.flip();
				}
				
				currentMesh.colorBuffer = BufferUtils.createFloatBuffer(cols.length);
				currentMesh.colorBuffer.put(cols);
				currentMesh.colorBuffer.flip();
				System.out.println("rebuild..");

			}

			 // Either texture coordinates or colours are supplied, never both; textured meshes
			 // take the white colour set above.
			 GL11.glEnableClientState ( GL11.GL_VERTEX_ARRAY);
			 GL11.glEnableClientState ( GL11.GL_NORMAL_ARRAY);
			 if(mat.texture != null)
			 {
			 	GL11.glEnableClientState ( GL11.GL_TEXTURE_COORD_ARRAY);
			 }else
			 {
			 	GL11.glEnableClientState ( GL11.GL_COLOR_ARRAY);				 
			 }
		
			 GL11.glVertexPointer ( 3,0, currentMesh.triangleBuffer );
			 GL11.glNormalPointer ( 0, currentMesh.normalBuffer);
			 if(mat.texture != null)
			 {
				 GL11.glTexCoordPointer ( 2, 0, currentMesh.textsBuffer );
			 }else
			 {
				 GL11.glColorPointer ( 3, 0, currentMesh.colorBuffer );				 
			 }
			 
			 // The index count comes from the remaining elements of the IntBuffer, here three per
			 // triangle.
			 GL11.glDrawElements(GL11.GL_TRIANGLES, currentMesh.indices);
			 
			 // The client states are turned off again so later fixed-function draws do not read
			 // these arrays.
			 GL11.glDisableClientState ( GL11.GL_VERTEX_ARRAY );
			 GL11.glDisableClientState ( GL11.GL_NORMAL_ARRAY );
			 
			 if(mat.texture != null)
			 {
			 GL11.glDisableClientState ( GL11.GL_TEXTURE_COORD_ARRAY );
			 }else
			 {
				 GL11.glDisableClientState ( GL11.GL_COLOR_ARRAY );				 
			 }
			 

		} catch(Exception e)
		{
			e.printStackTrace();
		}
			

	}


	public void drawOld(g3d_material mat)
	{
		try {
			int polycounter = 0;
			GL11.glEnable( GL11.GL_DEPTH_TEST );
			
			// Either a material change or a mesh change forces the display list to be recompiled
			// on this call.
			if(mat.changed == true || currentMesh.isChanged())
				rebuildlist = true;
		
			
			if(rebuildlist == true)
			{
				GL11.glEnable( GL11.GL_DEPTH_TEST );
				
			if (displayList == -1)
				displayList = GL11.glGenLists( 1);
			
			// In compile mode, commands are only recorded and take effect later when glCallList
			// replays the list.
			GL11.glNewList( displayList, GL11.GL_COMPILE );
			
			if(mat.texture != null)
			{


				GL11.glColor3f(1.0f,1.0f,1.0f);



				GL11.glEnable( GL11.GL_TEXTURE_2D ); // enable texturing
				// While texture generation is on, GL derives s and t from sphere mapping, which
				// takes the place of the glTexCoord2f values issued for those coordinates below.
				GL11.glTexGeni( GL11.GL_S, GL11.GL_TEXTURE_GEN_MODE, GL11.GL_SPHERE_MAP ); // set texture
				GL11.glTexGeni( GL11.GL_T, GL11.GL_TEXTURE_GEN_MODE, GL11.GL_SPHERE_MAP ); // coordinate generation
				GL11.glEnable( GL11.GL_TEXTURE_GEN_S ); // enable texture
				GL11.glEnable( GL11.GL_TEXTURE_GEN_T ); // coordinate generation

				mat.texture.bind();					
			}
			else
			{
				GL11.glDisable( GL11.GL_TEXTURE_2D );

				GL11.glEnable( GL11.GL_LIGHTING );
				GL11.glEnable( GL11.GL_LIGHT1 );
				
				// Diffuse alpha 0.4 and ambient alpha 0.5 are recorded with the material colours;
				// specular alpha is 1.0.
				float[] black = {0.0f, 0.0f, 0.0f, 0.0f};
				float[] mat_diffuse = {mat.getColorDiffuse().posx, mat.getColorDiffuse().posy, mat.getColorDiffuse().posz, 0.4f};
				float[] mat_ambient = {mat.getColorAmbient().posx, mat.getColorAmbient().posy, mat.getColorAmbient().posz, 0.5f};
				FloatBuffer blackk = BufferUtils.createFloatBuffer(4);
				blackk.put(black).flip();

				FloatBuffer matdiff = BufferUtils.createFloatBuffer(4);
				matdiff.put(mat_diffuse).flip();

				FloatBuffer matambient = BufferUtils.createFloatBuffer(4);
				matambient.put(mat_ambient).flip();
				
				GL11.glColorMaterial( GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE );
				GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT, matambient);		
				GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_DIFFUSE, matdiff);
				
				float[] mat_spec = {mat.getColorSpecular().posx, mat.getColorSpecular().posy, mat.getColorSpecular().posz, 1.0f};
				FloatBuffer spec = BufferUtils.createFloatBuffer(4);
				spec.put(mat_spec).flip();

				GL11.glMaterial(GL11.GL_FRONT, GL11.GL_SPECULAR, spec);		
				GL11.glMaterialf(GL11.GL_FRONT, GL11.GL_SHININESS, mat.getShininess());
				
			}
			

			
			// For each corner the order is colour, normal, texture coordinate, then vertex, since
			// glVertex3f takes whatever attributes are current at that moment.
			GL11.glBegin( GL11.GL_TRIANGLES );

			
			
				for ( int i = 0 ; i < currentMesh.polies.length ; ++i )
				{
					polycounter++;

					if(hasvertexcolors)
					{
						vertexcolors[vertexcolorfaces[i].va].setMaterialColor();
					}
					// When both normal sources are present, the per-polygon corner normal issued
					// next is the one in effect for the vertex.
					if (currentMesh.hasDirectVertexNormals)
					{
						GL11.glNormal3f(currentMesh.directVertexNormals[currentMesh.polies[i].va].posx,
								currentMesh.directVertexNormals[currentMesh.polies[i].va].posy,
								currentMesh.directVertexNormals[currentMesh.polies[i].va].posz);
					}
					if (currentMesh.hasVertexNormals)
					{
						GL11.glNormal3f(currentMesh.polies[i].normals[0].posx,
								currentMesh.polies[i].normals[0].posy,
								currentMesh.polies[i].normals[0].posz);
					}
				
					if (mat.texture != null)
					{
						GL11.glTexCoord2f(
								(currentMesh.textureCoords[currentMesh.texturefaces[i].va].x + mat
										.getOffsetU()) * mat.gettilingU(),
								(currentMesh.textureCoords[currentMesh.texturefaces[i].va].y + mat
										.getOffsetV()) * mat.gettilingV());
						
					} 
					
					// Animated bodies blend each corner toward the same polygon and corner of
					// nextMesh, so both meshes need matching polygon and vertex layouts.
					if(animated == false)
					{
						GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].va].posx,
								currentMesh.vertices[currentMesh.polies[i].va].posy,
								currentMesh.vertices[currentMesh.polies[i].va].posz);
					}
				
					
					
					else
					{
						drawAnimation(currentMesh.vertices[currentMesh.polies[i].va],
								nextMesh.vertices[nextMesh.polies[i].va]);
					}
				

					if(hasvertexcolors)
					{
						vertexcolors[vertexcolorfaces[i].vb].setMaterialColor();
					}
					if (currentMesh.hasDirectVertexNormals)
					{
						GL11.glNormal3f(currentMesh.directVertexNormals[currentMesh.polies[i].vb].posx,
								currentMesh.directVertexNormals[currentMesh.polies[i].vb].posy,
								currentMesh.directVertexNormals[currentMesh.polies[i].vb].posz);
					}
					if (currentMesh.hasVertexNormals)
					{
						GL11.glNormal3f(currentMesh.polies[i].normals[1].posx,
								currentMesh.polies[i].normals[1].posy,
								currentMesh.polies[i].normals[1].posz);
					}
					
					if (mat.texture != null)
					{
						GL11.glTexCoord2f(
								(currentMesh.textureCoords[currentMesh.texturefaces[i].vb].x + mat
										.getOffsetU()) * mat.gettilingU(),
								(currentMesh.textureCoords[currentMesh.texturefaces[i].vb].y + mat
										.getOffsetV()) * mat.gettilingV());
					}
					if(animated == false)
					{
						GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].vb].posx,
								currentMesh.vertices[currentMesh.polies[i].vb].posy,
								currentMesh.vertices[currentMesh.polies[i].vb].posz);
					}
				
					
					else
					{
						drawAnimation(currentMesh.vertices[currentMesh.polies[i].vb],
								nextMesh.vertices[nextMesh.polies[i].vb]);
					}

					if(hasvertexcolors)
					{
						vertexcolors[vertexcolorfaces[i].vc].setMaterialColor();
					}
					if (currentMesh.hasDirectVertexNormals)
					{
						GL11.glNormal3f(currentMesh.directVertexNormals[currentMesh.polies[i].vc].posx,
								currentMesh.directVertexNormals[currentMesh.polies[i].vc].posy,
								currentMesh.directVertexNormals[currentMesh.polies[i].vc].posz);
					}
					if (currentMesh.hasVertexNormals)
					{
						
						GL11.glNormal3f(currentMesh.polies[i].normals[2].posx,
								currentMesh.polies[i].normals[2].posy,
								currentMesh.polies[i].normals[2].posz);
					}
					
					if (mat.texture != null)
					{
						GL11.glTexCoord2f(
								(currentMesh.textureCoords[currentMesh.texturefaces[i].vc].x + mat
										.getOffsetU()) * mat.gettilingU(),
								(currentMesh.textureCoords[currentMesh.texturefaces[i].vc].y + mat
										.getOffsetV()) * mat.gettilingV());

					}
					if(animated == false)
					{
						GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].vc].posx,
								currentMesh.vertices[currentMesh.polies[i].vc].posy,
								currentMesh.vertices[currentMesh.polies[i].vc].posz);
					}
				
					
					else
					{
						drawAnimation(currentMesh.vertices[currentMesh.polies[i].vc],
								nextMesh.vertices[nextMesh.polies[i].vc]);
					}

					
				}
				
				
			
			GL11.glEnd();
			GL11.glEndList();
			// Cleared only after a complete compile, so an exception partway leaves the flag set.
			rebuildlist = false;
			}
			// Replays the compiled list on every call, whether or not it was just rebuilt.
			GL11.glCallList(displayList);
			
			// Debug overlay: red 5-pixel points at each corner of currentMesh, taken straight from
			// its vertices without animation blending.
			if(g3d_globals.drawDebugShit == true)
			{

				GL11.glDisable( GL11.GL_LIGHTING );
				GL11.glPointSize(5.0f);
				GL11.glColor3f(1.0f,0.0f,0.0f);
				GL11.glBegin( GL11.GL_POINTS );				
				for ( int i = 0 ; i < currentMesh.polies.length ; ++i )
				{
					GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].va].posx,
							currentMesh.vertices[currentMesh.polies[i].va].posy,
							currentMesh.vertices[currentMesh.polies[i].va].posz);
					GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].vb].posx,
							currentMesh.vertices[currentMesh.polies[i].vb].posy,
							currentMesh.vertices[currentMesh.polies[i].vb].posz);
					GL11.glVertex3f(currentMesh.vertices[currentMesh.polies[i].vc].posx,
							currentMesh.vertices[currentMesh.polies[i].vc].posy,
							currentMesh.vertices[currentMesh.polies[i].vc].posz);
				}
				
				GL11.glEnd();
				// Lighting is switched back on after the overlay whatever its state was before.
				GL11.glEnable( GL11.GL_LIGHTING );

			}
			
			// The texture enables were recorded inside the list and ran during glCallList, so they
			// are switched off here to keep them from leaking into later draws.
			if(mat.texture != null)
			{

				GL11.glDisable( GL11.GL_TEXTURE_2D );
				GL11.glDisable( GL11.GL_TEXTURE_GEN_S );
				GL11.glDisable( GL11.GL_TEXTURE_GEN_T );
			}
			
		} catch(Exception e)
		{
			System.out.println("body draw exc:" + e);
			e.printStackTrace();
			// Any drawing error here ends the whole program, unlike draw and drawVBO, which print
			// the error and carry on.
			System.exit(1);
		}
	}
	
}
