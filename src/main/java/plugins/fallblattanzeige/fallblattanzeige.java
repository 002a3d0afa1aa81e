/*
 * Plugin that shows a 30-tile split-flap line. init allocates the shared texture id arrays and the
 * sentence; each render enables texturing and, when the reset toggle changes, loads one of two
 * fixed sentences before drawing.
 */
package plugins.fallblattanzeige;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import obteFen.vBool;

public class fallblattanzeige extends plugin implements pluginIF {
	public vBool reset;
	
	@Override
	public String getName() {
		return "display texture";
	}
	public float getVersion() {
		return 1.0f;
	}

	public void init() {
		blatt.id=new int[blatt.chars.length()];
		blatt.id2=new int[blatt.chars.length()];
		mysentence=new sentence(30);
	}

	public void plugInit() {
		
	}
	public String getAuthor() {
		return "anonymous";
	}

	public void render() {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		if (reset.hasChanged())
		{
			if (reset.getValue())
				mysentence.setSentence("welcome to evoke2006!");
			else
				mysentence.setSentence("hallo hund katze!!!  ");
		}
		mysentence.render();
	}
	sentence mysentence;
}
