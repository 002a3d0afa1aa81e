/*
 * Panel that shows a v2DPoint as "x,y" and, while the shared mouse state reports a drag, moves the
 * point by the drag offset from where it stood when the drag began.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import obteFen.v2DPoint;

public class gui2DPosition extends JPanel
{
	v2DPoint pos;
	
	public gui2DPosition(v2DPoint p)
	{
		pos=p;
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
					}                	
					public void mouseReleased(MouseEvent e)
					{
						// Repainting on release lets paint see that the drag has ended and reset
						// the saved start point.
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
		gd.fillRect(0,0,this.getWidth()+4,this.getHeight()+4);

		// show line

		gd.setColor(guiSettings.layertitle);
		gd.fillRoundRect(0,0,this.getWidth()-1,this.getHeight()-2,5,5);			
			
		gd.setFont(guiSettings.mysmallfont);		
		gd.setColor(guiSettings.white);
		gd.drawString(pos.x.getKeyframedValue()+","+pos.y.getKeyframedValue(),10,11);
		
		// if dragging on the position - set the value
		
		if(gui_render.mf.mouseWasDragged)
		{			
			// -1 in both marks "no drag in progress", so the start is read only on the first
			// dragged paint.
			if(oldx==-1 && oldy==-1)
			{
				oldx=pos.x.getKeyframedValue();
				oldy=pos.y.getKeyframedValue();	
			}
			// The offset is added to the saved start, not the current value: start x 10, drag 5
			// then 7 gives 15 then 17, not 22.
			pos.x.setValue(oldx+gui_render.mf.mouseDragX); 
			pos.y.setValue(oldy+gui_render.mf.mouseDragY);
		
		} else
		{
			oldx=-1;
			oldy=-1;
		}
	}
	
	int oldx=-1;
	int oldy=-1;
	
}
