/*
 * Small labelled button panel drawn in a fixed background color, with a white border while the
 * mouse is over it; it handles no clicks itself, so callers attach their own MouseListener as
 * guiInteger does.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class gui_button extends JPanel
{
	boolean mouseover=false;
	String title="";
	
	public gui_button(String tit,int w,int h) 
	{
		this.title=tit;
		this.addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{	
					}        	
					public void mouseExited(MouseEvent e)
					{					
						mouseover=false;
						repaint();
					}                	
					public void mousePressed(MouseEvent e)
					{			
					}                	
					public void mouseReleased(MouseEvent e)
					{				
					}                	
					public void mouseEntered(MouseEvent e)
					{					
						mouseover=true;
						repaint();
					}
				});

		// setSize gives the size under absolute layout, setPreferredSize the size a layout manager
		// asks for.
		this.setSize(w,h);
		this.setPreferredSize(new Dimension(w,h));			
	}
	
	
	/**
	 * Read once per button when it is created, so a layertitle2 loaded afterwards does not recolor
	 * existing buttons.
	 */
	Color bgcol=guiSettings.layertitle2;
	
	public void paint(Graphics g)
	{									
		Graphics2D gd=(Graphics2D) g;			
		gd.setFont(guiSettings.mysmallfontBold);

		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// background
		
		gd.setColor(bgcol);							
		gd.fillRect(0,0,this.getWidth()+4,this.getHeight()+4);			
		
		// mouseover - border
		
		if(mouseover)
		{		
			gd.setColor(guiSettings.white);
			gd.drawRect(0,0,this.getWidth()-1,this.getHeight()-1);						
		}	
			
		// draw the text
		gd.setColor(guiSettings.white);
		// The baseline sits 2 pixels above the bottom and the text starts 3 pixels in from the
		// left; there is no centering, so long titles run past the width.
		gd.drawString(this.title,3,this.getHeight()-2);		
	}
}
