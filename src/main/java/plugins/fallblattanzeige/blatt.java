/*
 * Animates one split-flap tile. setChar picks a target index in chars, and each render steps the
 * shown index forward one character per rotatetime seconds, wrapping at the end, until it matches.
 * Each frame draws fixed upper and lower halves plus a flap hinged at y=0 that swings from the
 * previous character to the current one. Texture ids come from the shared static arrays id and
 * id2, which must be filled before the first render.
 */
package plugins.fallblattanzeige;

import org.lwjgl.opengl.GL11;

public class blatt {
	/**
	 * Indexed like chars; render draws id as a character's upper half and id2 as its lower half.
	 */
	static int id[],id2[];
	public blatt(String s)
	{
		setChar(s);
		// Adds up to 0.02 s per step, so tiles set together drift out of step.
		rotatetime=(float) (rotatetime+Math.random()*0.02f);
	}
	public void setChar(String s)
	{
		starttime=0;
		nexttime=0;
		// A character not in chars gives -1, which current never equals, so the tile keeps
		// cycling.
		chartodisplay=chars.indexOf(s);
	}
	static String chars=" ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!?&/<>,.-#;:ÖÄÜ^$";
	
	long starttime=0;
	int current=3;int last=current-1;
	float rotatetime=0.03f;
	int chartodisplay=20;
	float nexttime=0;
	public void render()
	{ 

		float r=0;
		// setChar zeroes starttime, so the clock restarts at the first render after each new
		// target.
		if (starttime==0) starttime=System.currentTimeMillis();
		float currenttime=(System.currentTimeMillis()-starttime)/1000f;
		
		if (current!=chartodisplay)
		{
			if (nexttime==0) nexttime=currenttime+rotatetime;
			if (currenttime>nexttime)
			{
				current++;
				nexttime=currenttime+rotatetime;
			}
			// Past the last index current wraps to 0 and last points at the final character. On
			// the next frame index 0 is bumped to 1 unless 0 is the target, in which case the
			// outer check stops stepping first.
			if (current>chars.length()-1)
			{
				current=0;
				last=chars.length()-1;
			}
			else
			{
				if (current==0) {current=1;last=0;}
				else last=current-1;
			}
			// r is 1 just after a step and falls to 0 when the next step is due.
			r=(nexttime-currenttime)/rotatetime;
		}
		GL11.glColor3f(1, 1, 1);
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D,id2[last]);
		GL11.glTranslatef(0, -1, 0);
		renderNormal(true);
		
		GL11.glTranslatef(0, 2, 0);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D,id[current]);
		renderNormal(true);
		
		//r schon im bereich von 0-1
		GL11.glTranslatef(0, -1, 0);
		// r=1 gives 180 degrees, putting the flap over the upper half; r=0 gives 360, laying it
		// over the lower half.
		GL11.glRotatef(360-180*r, 1, 0, 0);
		// The flap's two faces sit 0.02 apart so both sides draw without fighting.
		GL11.glTranslatef(0, 0, -0.01f);
		if (current==chartodisplay)
			GL11.glColor4f(0.9f, 0.9f, 0.9f, 1);
		else
			GL11.glColor4f(0.7f	, 0.7f, 0.7f, 1);
		GL11.glTranslatef(0, -1, 0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D,id[last]);
		renderNormal(false);
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D,id2[current]);
		GL11.glTranslatef(0, 0, 0.01f);
		renderNormal(true);
		
		
	}
	/**
	 * Draws a 2x2 quad centred at the origin, sampling v only from 0.01 to 0.99 to trim the edge
	 * rows. b=false mirrors it vertically so the flap's front face reads upright after its
	 * 180-degree turn.
	 */
	public void renderNormal(boolean b) {
		float size=1.0f;
		float maxy=0.99f;
		float miny=0.01f;
		float maxx=1;
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0, miny);
			if (b) GL11.glVertex3f(-size, -size, 0);
			else GL11.glVertex3f(-size, size, 0);
			GL11.glTexCoord2f(0, maxy);
			if (b) GL11.glVertex3f(-size, size, 0);
			else GL11.glVertex3f(-size, -size, 0);
			GL11.glTexCoord2f(maxx, maxy);
			if (b) GL11.glVertex3f(size, size, 0);
			else GL11.glVertex3f(size, -size, 0);
			GL11.glTexCoord2f(maxx, miny);
			if (b) GL11.glVertex3f(size, -size, 0);
			else GL11.glVertex3f(size, size, 0);
		GL11.glEnd();
	}
}
