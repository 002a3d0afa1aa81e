/*
 * Toggle row for a vBool: a press flips the value, and paint shows the title with a small square
 * on the right, filled in a strong color when true and in the background color when false.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import obteFen.vBool;

public class guiBool extends JPanel
{
	vBool theBool;	
	boolean pressed=false;
	
	public guiBool(vBool f)
	{
		theBool=f;	
		addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{						
					}        	
					public void mouseExited(MouseEvent e)
					{		
					}                	
					public void mousePressed(MouseEvent e)
					{											
						// Flips only while pressed is false; release sets it back to false and
						// repaints.
						if(!pressed)
						{
							theBool.changevalue();							
						}																				
						repaint();
					}                	
					public void mouseReleased(MouseEvent e)
					{										
						pressed=false;												
						repaint();
					}                	
					public void mouseEntered(MouseEvent e)
					{					
					}
				});
		
		this.repaint();	
		
		setPreferredSize(new Dimension(100,15));
	    setSize(100,15);	
	}
	

	public void paint(Graphics g)
	{		
		Graphics2D gd=(Graphics2D) g;			
	
		// background
	
		gd.setColor(guiSettings.layer);
		// The extra 4 pixels make the fill cover the whole panel past its edges.
		gd.fillRect(0,0,this.getWidth()+4,this.getHeight()+4);

		// show line

		gd.setColor(guiSettings.layertitle);
		gd.fillRoundRect(0,0,this.getWidth()-1,this.getHeight()-2,5,5);			

		// bool_value
			
		if(theBool.getValue())		
			gd.setColor(guiSettings.layertitle2);
		
		else
			gd.setColor(guiSettings.layer_background);
			
		// The box is 10 by 10 and 15 pixels in from the right edge, so it follows the panel's
		// width.
		gd.fillRect(this.getWidth()-15,2,10,10);
				
		// draw the name
		
		gd.setFont(guiSettings.mysmallfont);		
		gd.setColor(guiSettings.white);
		gd.drawString(theBool.getTitle(),10,11);
	}
}
