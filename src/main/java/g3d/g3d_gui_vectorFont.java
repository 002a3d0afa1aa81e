/*
 * Draws lowercase text using a model loaded from font.ASE, where body 0 is 'a', body 1 is 'b' and
 * so on. Each letter moves the GL transform 60 units along x and each space moves it 20. Other
 * bytes are skipped, and the translations stay on the caller's matrix.
 */
package g3d;

import org.lwjgl.opengl.GL11;

public class g3d_gui_vectorFont {

	g3d_world font;

	g3d_material normal = new g3d_material();
	
	public g3d_gui_vectorFont() {
 
		normal.setColorDiffuse(0.8f,0.8f,0.8f);

		g3d_aseloader aseloader = new g3d_aseloader();
				font=aseloader.loadASE("font.ASE");
	}

	public void print(String text) {

		byte[] bytes = text.getBytes();

		for(int i=0;i<bytes.length;i++) {

			if( bytes[i]==' ' ) {
				
				GL11.glTranslatef( 20, 0, 0 );
			}
			// 'c' gives index 2 and is drawn only if the font has at least three bodies.
			if( bytes[i] -'a' < font.bodies.length && bytes[i] -'a'>=0 ) { 
				
				font.bodies[bytes[i] -'a'].draw(normal);
				GL11.glTranslatef( 60, 0, 0 );
			}
		}
	}


}
