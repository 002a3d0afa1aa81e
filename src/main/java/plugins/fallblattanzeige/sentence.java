/*
 * Lays out a row of blatt tiles and feeds them text. The first render on any instance, guarded by
 * the static create flag, draws each character of blatt.chars with AWT into two 64x64 images and
 * uploads them as the shared id and id2 textures. It then resets every tile to a space; later
 * calls only draw. setSentence pads and uppercases the text and hands one character to each tile.
 */
package plugins.fallblattanzeige;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import opengl.GLImage;
import opengl.common;

import org.lwjgl.opengl.GL11;

public class sentence {
	blatt[] myblatt=null;
	int texturesize=64;
	/**
	 * Static, so the textures are built once for all instances.
	 */
	static boolean create=true;
	public void render()
	{
		if (create)
		{
			blatt.id=new int[blatt.chars.length()];
			blatt.id2=new int[blatt.chars.length()];
			Font myfont=new Font("Verdana",Font.PLAIN,90);
			GL11.glTexParameterf(GL11.GL_TEXTURE_2D,GL11.GL_TEXTURE_WRAP_S,GL11.GL_REPEAT);
			GL11.glTexParameterf(GL11.GL_TEXTURE_2D,GL11.GL_TEXTURE_WRAP_T,GL11.GL_REPEAT);
			for (int i=0;i<blatt.chars.length();i++)
			{ 
				FontMetrics m=null;
				BufferedImage im=new BufferedImage(texturesize,texturesize,BufferedImage.TYPE_INT_ARGB);
				GLImage gli=new GLImage();
				Graphics g=im.getGraphics();
				m=g.getFontMetrics(myfont);
				int strwidth=(int)m.getStringBounds(blatt.chars.charAt(i)+"",g).getWidth();
				int strheight=(int)m.getStringBounds(blatt.chars.charAt(i)+"",g).getHeight();
				if (strwidth>texturesize) System.out.println("char to breit:"+blatt.chars.charAt(i));
				// Centres the glyph horizontally; vertical placement uses the fixed baselines
				// below.
				int xpos=(texturesize-strwidth)/2;
				int ypos=(texturesize-strheight)/2;
				g.setColor(new Color(0,0,0));
				g.fillRect(0,0,texturesize,texturesize);
				g.setColor(new Color(255,255,255));
				g.setFont(myfont);
				// Baseline 105 lies below the 64-pixel image, so the glyph's lower part is cut
				// off.
				g.drawString(blatt.chars.charAt(i)+"", xpos, 105);
				gli.loadFromImage(im);
				if (gli==null) System.out.println("gli null");
				System.out.println(i);
				blatt.id[i]=common.createTexture(gli);
				
				im=new BufferedImage(texturesize,texturesize,BufferedImage.TYPE_INT_ARGB);
				gli=new GLImage();
				g=im.getGraphics();
				g.setColor(new Color(20,20,20));
				g.fillRect(0,0,texturesize,texturesize);
				g.setColor(new Color(255,255,255));
				g.setFont(myfont);
				// Baseline 40 on a dark grey image, with a lighter strip over the top 5 rows.
				g.drawString(blatt.chars.charAt(i)+"", xpos, 40);
				g.setColor(new Color(40,40,40));
				g.fillRect(0, 0, texturesize, 5);
				gli.loadFromImage(im);
				blatt.id2[i]=common.createTexture(gli);
			}
			// Replaces the tiles built by the constructor, so text set before the first render is
			// lost.
			for (int i=0;i<myblatt.length;i++)
				myblatt[i]=new blatt(" ");
			create=false;
		}
		for (int i=0;i<myblatt.length;i++)
		{
			GL11.glPushMatrix();
			// Each tile is 2 units wide, so 2.1 leaves a 0.1 gap.
			GL11.glTranslatef(2.1f*i, 0, 0);
			myblatt[i].render();
			GL11.glPopMatrix();
		}
		
	}
	public String sentence="";
	int l=2;
	public sentence(int length)
	{
		l=length;
		myblatt=new blatt[length];
		for (int i=0;i<l;i++)
			if (myblatt[i]==null)
				myblatt[i]=new blatt("A");
	}
	public void setSentence(String s)
	{
		sentence=s;
		// Pads with spaces so tiles past the end of the text show blank.
		while (s.length()<l)
			s=s+" ";
		// This local l shadows the field and is capped at the tile count, so longer text is cut
		// off.
		int l=s.length();
		if (l>myblatt.length) l=myblatt.length;
		for (int i=0;i<l;i++)
			myblatt[i].setChar(s.toUpperCase().charAt(i)+"");
	}
}
