/*
 * Row that shows the file name of a vResource's current resource, or "none" on a red box when it
 * has none; a click opens a win_select_resources window for the resource's type, and setResource
 * stores a chosen resource into the vResource.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import resource.resourceIF;

import obteFen.vResource;

public class guiResource extends JPanel
{
	vResource theResource;
	
	private void openResources()
	{		
		// The window gets the main frame, this panel and the resource type; the new object itself
		// is not kept.
		new win_select_resources(mainwindow.myFrame,this,theResource.resourcetype);						
	}	
	
	public guiResource(vResource f)
	{
		theResource=f;	
		System.out.println("new gui resourceselect - resourcetype: "+f.resourcetype);		
		addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{		
						openResources();
						repaint();
					}        	
					public void mouseExited(MouseEvent e)
					{		
					}                	
					public void mousePressed(MouseEvent e)
					{					
					}                	
					public void mouseReleased(MouseEvent e)
					{										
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

		// show box with file
			
		if(theResource.getResource()==null)
			gd.setColor(Color.RED);
		else
			gd.setColor(guiSettings.layertitle);
		
		gd.fillRoundRect(0,0,this.getWidth()-1,this.getHeight()-2,5,5);			
	
		// the text
		
		gd.setColor(guiSettings.white);
		gd.setFont(guiSettings.mysmallfont);
		
		if(theResource.getResource()==null)
			gd.drawString("none",10,10);
		else
			gd.drawString(theResource.getResource().getFilename(),10,10);						
	}
	
	// selectfile and set resource
	
	public void setResource(resourceIF r)
	{
		// r must not be null, as getFilename is called before storing; nothing is repainted here,
		// so the new name shows on the next paint.
		System.out.println("setting resource "+r.getFilename());							
		this.theResource.setResource(r);	
	}
}
