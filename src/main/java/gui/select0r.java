/*
 * Paints a list of items as stacked rounded boxes, with the selected box taller and showing its
 * info line. addItem replaces a null info with "..." and a null type with an empty string, so
 * paint never draws a null string. setFilter only resets the selection to the first item.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;

import obteFen.vBool;

public 	class select0r extends JPanel{
	vBool theBool;

	public void addItem(String t, String info, String type) {
		if (info==null) info = "...";
		if (type==null) type = "";
		items.add(new select0rItem(t,info,type));
	}


	Vector items = new Vector();
	public select0r() {
		this.setPreferredSize(new Dimension(290,400));
		this.setSize(290,200);
		
		// One sample item is present from construction.
		items.add(new select0rItem("hallo welt","bdklbdlbl","---"));
	}

	int selectedItem = 0;

	public void setFilter(String s) {
		selectedItem = 0;
	}


	public void paint(Graphics g) {
		if (selectedItem<0) selectedItem = 0;

		Graphics2D gd = (Graphics2D)g;
		gd.setColor(guiSettings.layer_background);
		gd.fillRect(0,0,getWidth()+4,getHeight()+4);


		int count=0;
		int y=5;
		int oldheight=0;
		for (int i=0;i<items.size();i++){
			int height = 25;
			// The selected box is 40 pixels high so it has room for the info line; the others are
			// 25.
			if (count==selectedItem) height = 40;

			// Each box starts 2 pixels below the previous slot. With item 0 selected, the tops are
			// 7, 49 and 76.
			y=y+oldheight+2;

			select0rItem item = (select0rItem)items.get(i);
			if (count==selectedItem)			
				gd.setColor(guiSettings.layertitle2);
			else
				gd.setColor(guiSettings.layer);

			// The box is 5 pixels shorter than its slot, which leaves a visible gap between boxes.
			gd.fillRoundRect(5,y,getWidth()-10,height-5,10,10);

			if (count==selectedItem)			
				gd.setColor(guiSettings.white);
			else
				gd.setColor(guiSettings.darkgrey);


			gd.setFont(guiSettings.myfont);
			gd.drawString(item.title,10,y+15);

			gd.setFont(guiSettings.mysmallfont);
			gd.drawString(item.type,this.getWidth()-120,y+15);


			// draw information
			if (count==selectedItem) {
				gd.setColor(guiSettings.layer_background);

				gd.setFont(guiSettings.mysmallfont);
				gd.drawString(item.infotitle,10,y+30);
			}



			oldheight = height;
			count++;
		}

	}

}
