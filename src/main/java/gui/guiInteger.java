/*
 * Editor row for a vKFInt with "-" and "+" buttons that step the keyframed value by one, then
 * rebuild and repaint the linked line_int so its dots match. paint draws the title, then either
 * the number or, when valueTitles is set, the label at that index. setKeyLine must be called
 * before either button is pressed, as both handlers use theLine.
 */
package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import obteFen.vKFInt;

public class guiInteger extends JPanel
{
	vKFInt theInt;
	/**
	 * Set only through setKeyLine and null until then.
	 */
	public line_int theLine=null;
	gui_button inc;
	gui_button dec;
	
	public guiInteger(vKFInt f)
	{
		theInt=f;	
		addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{						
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
		
		inc=new gui_button("+",13,13);
		this.add(inc);	
		inc.addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{						
					}        	
					public void mouseExited(MouseEvent e)
					{		
					}                	
					public void mousePressed(MouseEvent e)
					{					
						// The new value is built from the keyframed one, so a value of 4 becomes 5
						// through setValue before the dots are rebuilt.
						theInt.setValue(theInt.getKeyframedValue()+1);
						theLine.rebuildDots();
						theLine.repaint();						
						repaint();
					}                	
					public void mouseReleased(MouseEvent e)
					{				
						repaint();
					}                	
					public void mouseEntered(MouseEvent e)
					{					
					}
				});
		
		dec=new gui_button("-",13,13);
		this.add(dec);	
		dec.addMouseListener(
				new MouseListener() {
					public void mouseClicked(MouseEvent e)
					{						
					}        	
					public void mouseExited(MouseEvent e)
					{		
					}                	
					public void mousePressed(MouseEvent e)
					{				
						theInt.setValue(theInt.getKeyframedValue()-1);
						theLine.rebuildDots();
						theLine.repaint();						
						repaint();			
					}                	
					public void mouseReleased(MouseEvent e)
					{				
						repaint();
					}                	
					public void mouseEntered(MouseEvent e)
					{					
					}
				});
		
		
		 
		setPreferredSize(new Dimension(100,40));
	    setSize(210,20);	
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

		gd.fillRect(this.getWidth()-15,2,10,10);
		
		
		// draw the name
		
		gd.setFont(guiSettings.mysmallfont);		
		gd.setColor(guiSettings.white);
		gd.drawString(theInt.getTitle(),10,13);
		
		// draw the value
		gd.setFont(guiSettings.mysmallfontBold);
				
		if(theInt.valueTitles!=null)
		{
			// Index check: with three titles, values 0 to 2 pick a label, while -1 or 3 print the
			// range message.
			if(theInt.getKeyframedValue() >= 0 && theInt.getKeyframedValue() <theInt.valueTitles.length  )
			{
				String s=theInt.valueTitles[theInt.getKeyframedValue()];			
				gd.drawString(s+"",100,13);
			} else
			{				
				gd.drawString("OUT OF RANGE!!!",100,13);
				
			}
		} else
			gd.drawString(theInt.getKeyframedValue()+"",100,13);
		
		
		
		// Index 0 is inc and 1 is dec in add order, so "+" sits at x 80 and "-" at x 65 to its
		// left; positions are reset on every paint.
		Component c=this.getComponent(0);
		c.setLocation(80,3);
		
		c=this.getComponent(1);
		c.setLocation(65,3);
		
		paintComponents(g);
	}
	
	public void setKeyLine(line l)
	{
		// Any line that is not a line_int makes this cast throw ClassCastException.
		this.theLine=(line_int) l;
	}	
}
