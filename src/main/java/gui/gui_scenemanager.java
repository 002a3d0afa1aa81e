/*
 * A bar of 26 scene buttons: hovering highlights a button and pressing switches mainwindow to that
 * scene. paint both draws the buttons and decides which one is hovered, storing it in
 * mouseoverscene, so a press acts on the index found by the last repaint. Each button shows its
 * number and one dot per layer in its scene, at most 8.
 */
package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import opengl.common;

public class gui_scenemanager extends JPanel {
	int posx=0;
	int posy=0;
	
	int mouseoverscene=-1;
    gui_scenemanager(){
    	addMouseMotionListener(new MouseMotionListener() {			
			public void mouseMoved(MouseEvent e) {
				posx=e.getX();
				posy=e.getY();
				repaint();
			}
			
			public void mouseDragged(MouseEvent e) {
			}
		});
    	
    	addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {
				
			}
			// Uses the index from the last paint, or -1 after the pointer has left.
			public void mousePressed(MouseEvent e) {
				mainwindow.changeScene(mouseoverscene);
				repaint();
			}
			public void mouseExited(MouseEvent e) {
				// -10 lies left of every button, so the next paint finds no hover.
				posx=-10;
				mouseoverscene=-1;
				repaint();
			}
			public void mouseEntered(MouseEvent e) {
				
			}
			public void mouseClicked(MouseEvent e) {
				
			}
		});
    }
	   public void paint(Graphics g){
	        Graphics2D gd = (Graphics2D)g;
	        
	        g.setColor(guiSettings.globalbackground);
	        g.fillRect(0,0,getWidth(),getHeight());

	        int butwidth=28;
	        int height=getHeight()-3;
	        g.setFont(guiSettings.myfont);
	        for (int i=0; i<26; i++){
	        	// Buttons are 28 wide with 3-pixel gaps: button 2 starts at x 67, and hover covers
	        	// x 68 to 97, the gap included.
	        	int x=5+i*(butwidth+3);
	        	if (posx>x && posx<(x+butwidth+3)){ // wenn hovern
	        		mouseoverscene=i;
	        		g.setColor(guiSettings.layertitle2);
	        	}else{
	        		g.setColor(guiSettings.layertitle);
	        	}
	        	g.fillRoundRect(x, 1, butwidth, height, 5,5);

	        	// The current scene gets an inner marker that takes the non-hover colour when
	        	// mouseoverscene names it and the hover colour otherwise.
	        	if (mainwindow.getCurrentSceneNum()==i){
	        		if (mouseoverscene==i){
	        			g.setColor(guiSettings.layertitle);
	        		}else{
	        			g.setColor(guiSettings.layertitle2);
	        		}
	        		g.fillRoundRect(x+3, getHeight()-25, 23, 20, 5, 5);
	        	}
	        	
	        	
	        	g.setColor(guiSettings.white);
	        	g.drawString("#"+i, x+5, getHeight()-10);
	        	
	        	String fill="";
	        	// One dot per layer, at most 8; common.scenes needs at least 26 entries.
	        	for (int si=0; si<common.scenes[i].getLayers().size(); si++){
	        		if (si<8){
	        			fill+=".";
	        		}
	        	}
	        	g.drawString(fill, x+5, 10);
	        }
	   }
}
