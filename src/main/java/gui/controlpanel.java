/*
 * A 20-pixel-high strip as wide as the GUI window that holds one guilayer at a time.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class controlpanel extends JPanel
{
	private guilayer lay;
	
	controlpanel()
	{		
        this.setPreferredSize(new Dimension(guiSettings.windowWidth,20));
	}
	
	public void setLayer(guilayer l)
	{
		// Removing the old layer first keeps only one layer inside.
		if (lay!=null) this.remove(lay);
		this.lay=l;
		this.add(lay);
	}
		
	public void initPlug()
	{
	}
	
	public void paint(Graphics g)
	{		
		this.paintComponents(g);
	}
}
