/*
 * A black drawing panel of a fixed size that follows the pointer so other code can read drag
 * offsets and hover state. Mouse moves store the pointer position. A drag writes its offset from
 * that position into the public fields and sets mouseWasDragged. Releasing the button clears only
 * the flag, so the last offsets stay readable.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class gui_mousefield extends JPanel {
	boolean mouseover=false;
	String title="";
	int mousex;
	int mousey;
	
	public int mouseDragX=0;
	public int mouseDragY=0;
	public boolean mouseWasDragged=false;
	
	boolean mouseInited=false;
	
	public gui_mousefield(String tit, int w, int h){
		this.addMouseMotionListener(new MouseMotionListener() {
	    	public void mouseMoved(MouseEvent e){
	    		mousex=e.getX();
	    		mousey=e.getY();
	        }

			// No mouseMoved events arrive during a drag, so mousex/mousey still hold the point
			// where the drag began and the offset is cumulative: hovering at (10,20) then dragging
			// to (25,18) gives 15 and -2.
			public void mouseDragged(MouseEvent e) {
				mouseDragX=e.getX()-mousex;
				mouseDragY=e.getY()-mousey;
				
				mouseWasDragged=true;
			}
		});
        this.addMouseListener(new MouseListener(){
			public void mousePressed(MouseEvent e) {
				
			}
			public void mouseClicked(MouseEvent e) {
				
			}
			public void mouseReleased(MouseEvent e) {
				mouseWasDragged=false;
				
			}
			public void mouseExited(MouseEvent e) {
				mouseover=false;
			}
			public void mouseEntered(MouseEvent e) {
				mouseover=true;
			}
        });

		// Both sizes are set so the panel asks for w by h whether or not a layout manager sizes
		// it.
		this.setSize(w,h);
		this.setPreferredSize(new Dimension(w,h));
	}
	

	   public void paint(Graphics g){
	        Graphics2D gd = (Graphics2D)g;
	        gd.setFont(guiSettings.mysmallfont);
	        gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	              RenderingHints.VALUE_ANTIALIAS_ON);
	        gd.setColor(guiSettings.black);
	        gd.fillRect(0,0,this.getWidth()+4,this.getHeight()+4);
}
}
