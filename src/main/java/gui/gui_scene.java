/*
 * A Swing panel that holds an ordered Vector of guilayer panels and lets the user select,
 * drag-reorder, move and remove them. Each reorder or removal is sent to common.myRMI as well. The
 * Vector is the one source of order, and redolayers rebuilds the child components from it after
 * every change. Selecting a layer swaps its timing panel into mainwindow.mytime and makes it this
 * scene's timing, so the setTiming* calls then act on it. render is the per-frame entry point: it
 * draws the layers and can add an OpenGL overlay of their render times.
 */
package gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPanel;

import opengl.common;
import opengl.openglfont;

import org.lwjgl.opengl.GL11;

import scene.layer;
import scene.layerIF;
import scene.sceneIF;

public class gui_scene extends JPanel implements sceneIF {
	public void setTimingCurrentTime(float f) {
		timing.setCurrentTime(f);
		timing.repaint();
	}
	public void setLength(int f) {
		
	}
	/**
	 * Stores the zoom in the shared settings and moves the zoom control's knob to that value
	 * converted to pixels.
	 */
	public void setTimingZoom(float f) {
		timing.settings.zoom=f;
		timing.myzoom.posx=timing.getTimeInPixel(f);
		timing.myzoom.repaint();
	}
	/**
	 * The scroll bar recomputes its knob position from the new scrolltime before it repaints.
	 */
	public void setTimingScroll(float f) {
		timing.settings.scrolltime=f;
		timing.myscroll.updateScroll();
		timing.myscroll.repaint();
	}
	public Object getTimingSettings() {
		return timing.settings;
	}
	public Vector getLayers() {
		return layers;
	}
/**
 * The index here is the panel order, the order redolayers adds children in, and the index passed
 * to myRMI move calls.
 */
Vector layers=new Vector();
/**
 * Used only so getLayerAt can compare class names against it.
 */
guilayer aguilayer=new guilayer(this.getComponentCount()+"","",false);

/**
 * Returns the child under (x,y) only when its simple class name matches guilayer's; getComponentAt
 * returns this panel over empty space, and that gives null.
 */
public guilayer getLayerAt(int x, int y){
	Object o=this.getComponentAt(x, y);
	
	if(o!=null){
		if(o.getClass().getSimpleName().equals(aguilayer.getClass().getSimpleName())){
			return (guilayer)o;
		}
	}
	return null;
}

	
	/**
	 * The layer last hovered. A release takes it as the drag source, because mouseMoved stops
	 * updating it once a drag starts.
	 */
	guilayer lastguimouseoverlayer=null;
	/**
	 * The layer under the pointer during the current drag, which is the drop target; it is null
	 * when no drag is in progress.
	 */
	guilayer lastmousedestinationlayer=null;
	boolean repaintcomponents=false;
	/**
	 * The Y where the current drag started, or -1 between drags; each drag event compares against
	 * it to tell downward from upward movement.
	 */
	int mousedragy=-1;
	
	public gui_timing timing=new gui_timing();
	
	guilayer currentlayer=null;
	
	public gui_scene(){
		this.setBackground(guiSettings.layer_background);
        
		this.addMouseMotionListener(new MouseMotionListener(){
        	public void mouseDragged(MouseEvent e){
        		if (mousedragy==-1){
        			mousedragy=e.getY();
        		}
        		
        		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        		
        		guilayer l=getLayerAt(e.getX(),e.getY());
        		if (l!=null){
        			// When the pointer reaches a different layer, the old target is repainted and
        			// the marker jumps to the new layer's top edge.
        			if (lastmousedestinationlayer!=null){
        				if (lastmousedestinationlayer!=l){
        					lastmousedestinationlayer.repaint();
        					destinationy=l.getBounds().y;
        				}
        			}
        			lastmousedestinationlayer=l;
        			
        			// dragging downwards: mark below the layer
        			if (e.getY()>mousedragy){
        				// Example: a layer at y 40 with height 30 puts the marker at 75, and paint
        				// draws its 3-pixel bar from 71 to 73.
        				destinationy=l.getBounds().height+(int)(l.getBounds().getY())+5;
        			}
        			
        			repaint();
        		}
        	}
        	
			// Records the layer under the pointer as currentlayer, which is null over empty space;
			// the old hover mark is cleared only when a different layer is entered.
			public void mouseMoved(MouseEvent e) {
				guilayer l=getLayerAt(e.getX(),e.getY());
				currentlayer=l;
				if (l!=null){
					if (lastguimouseoverlayer!=null){
						if (lastguimouseoverlayer!=l){
							lastguimouseoverlayer.mouseover=false;
							lastguimouseoverlayer.repaint();
						}
					}
					lastguimouseoverlayer=l;
					l.mouseover=true;
					l.repaint();
				}
				repaint();
			}
        });
		
		this.addMouseListener(new MouseListener(){
			public void mousePressed(MouseEvent e) {
				
			}
			// A double click also delivers a single click first, so the layer is activated before
			// it is minimized.
			public void mouseClicked(MouseEvent e) {
				guilayer l=getLayerAt(e.getX(),e.getY());
				if (e.getClickCount()==2){
					if(l!=null){
						l.toggleMinimized();
					}
				}else{
					if(l!=null){
						// Deactivates every layer first so at most one stays active, which
						// removeCurrentLayer, moveCurrentLayer and moveCursor look for.
						for (int i=0; i<layers.size(); i++){
							guilayer li=(guilayer)layers.get(i);
							if (li.active){
								li.active=false;
								li.repaint();
							}
						}
						
						l.active=true;
						updateTimingGUI(l);
						l.repaint();
						mainwindow.toppanel.updateUI();
						
						System.out.println("layer clixx0rt!");
					}
				}
			}
			// Ends a drag. The source is the last hovered layer and the target is the last layer
			// dragged over. The source moves to the target's index, and myRMI receives the indices
			// as they were before the move.
			public void mouseReleased(MouseEvent e) {
				mousedragy=-1;
				
				if (lastmousedestinationlayer!=null){
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					
					int destinationlayer=-1;
					int movelayer=-1;
					for (int i=0; i<layers.size(); i++){
						guilayer l=(guilayer)layers.get(i);
						if (l==lastmousedestinationlayer){
							destinationlayer=i;
							System.out.println("dragdestination: "+l.title);
						}
						if (l==lastguimouseoverlayer){
							movelayer=i;
							System.out.println("dragsource: "+l.title);
						}
					}
					
					if (destinationlayer!=-1){
						if (movelayer!=-1){
							if (movelayer!=destinationlayer){
								guilayer mylayer=(guilayer)layers.get(movelayer);
								// Remove-then-insert: moving index 0 to 2 in [A,B,C,D] gives
								// [B,C,A,D], after the target, while moving 3 to 1 gives
								// [A,D,B,C], before it.
								layers.remove(movelayer);
								layers.insertElementAt(mylayer, destinationlayer);
								
								common.myRMI.moveLayer(movelayer, destinationlayer);
	
								redolayers();
								destinationy=-1;
								repaint();
							}
						}
					}

					lastmousedestinationlayer.repaint();
					lastmousedestinationlayer=null;
				}
				// Cleared even when no drag took place, so a plain click also hides any leftover
				// marker.
				destinationy=-1;
				repaint();
				updateUI();
			}
			public void mouseExited(MouseEvent e) {
				
			}
			public void mouseEntered(MouseEvent e) {
				
			}
        });
	}
	/**
	 * Shows the layer's own timing panel in mainwindow.mytime and hands it the current settings
	 * object, so zoom, scroll and time carry over. It then makes that panel this scene's timing.
	 * The settings must be taken before timing is reassigned, since they are read from the
	 * previous panel.
	 */
	public void updateTimingGUI(guilayer l){
		mainwindow.mytime.removeAll();
		mainwindow.mytime.add(l.timing);
		mainwindow.mytime.updateUI();
		
		System.out.println("num lines:"+l.timing.lines.size());
		
		l.timing.setSettings(timing.settings);
		l.timing.settings=timing.settings;
		l.timing.reBuildLines();
		
		System.out.println("num lines:"+l.timing.lines.size());
		
		timing=l.timing;
		
		timing.setPreferredSize(new Dimension(guiSettings.windowWidth,400));
		timing.repaint();
		timing.updateUI();
	}
	   /**
	    * Removes the layer from this list only; unlike removeCurrentLayer, it makes no myRMI call.
	    */
	   public void removeLayerID(int which){
	    	for (int i=0; i<layers.size(); i++){
	    		layer l=(layer)layers.get(i);
	    		if (l.getID()==which){
	    			layers.remove(i);
	    		}
	    	}
	    	redolayers();
	   }
	   /**
	    * Removes the first active layer here and, by its ID, on the remote side; with no active
	    * layer nothing changes and the panel is not rebuilt.
	    */
	   public void removeCurrentLayer(){
	    	boolean found=false;
	    	for (int i=0; i<layers.size(); i++){
	    		guilayer l=(guilayer)layers.get(i);
	    		if (!found){
	    			if (l.active){
	    				layers.remove(i);
	    				found=true;
	    				
	    				common.myRMI.removeLayerID(l.getID());
	    			}
	    		}
	    		
	    	}
	    	
	    	if (found){
	    		redolayers();
	    	}
	   }
	   /**
	    * Moves the active layer by dir places; a target outside 0..size-1 is ignored, but the
	    * panel is rebuilt either way. The found flag stops a layer moved down from being handled
	    * again when the loop reaches its new index.
	    */
	   public void moveCurrentLayer(int dir){
		   boolean found=false;
	    	for (int i=0; i<layers.size(); i++){
	    		guilayer l=(guilayer)layers.get(i);
	    		if (!found){
	    			if (l.active){
	    				found=true;
	    				
	    				if ((i+dir)<layers.size() && (i+dir)>=0){
	    					layers.remove(i);
	    					layers.insertElementAt(l, (i+dir));
	    					
	    					common.myRMI.moveLayer(i, (i+dir));
	    				}
	    				
	    				
	    				System.out.println("found");
	    			}
	    		}
	    	}
	    	redolayers();
	   }
	   /**
	    * Makes the layer dir places from the active one the only active layer; with an empty list
	    * it returns at once. If no layer is active or the step leaves the list, dir 1 picks the
	    * last layer and any other dir picks the first. Example: active at index 4 of 5 with dir 1
	    * fails 5<5, so index 4 is kept.
	    */
	   public void moveCursor(int dir){
		   if (layers.size()==0) return;
		   if (currentlayer!=null){
			   boolean found=false;
			   
			   for (int i=0; i<layers.size(); i++){
				   guilayer l=(guilayer)layers.get(i);
				   
				   if (!found){
					   if ((i+dir)>=0){
						   if (l.active){
							   if (layers.size()>(i+dir)){
								   currentlayer=(guilayer)layers.get(i+dir);
								   System.out.println("kfound!");
								   found=true;
							   }
						   }
					   }
				   }
				   // Runs after the check above, so the active layer is found before it is
				   // deactivated.
				   if (l.active){
					   l.active=false;
					   l.repaint();
				   }
			   }

			   if (!found){
				   if (layers.size()>0){
					   if (dir==1){
						   currentlayer=(guilayer)layers.get(layers.size()-1);
					   }else{
						   currentlayer=(guilayer)layers.get(0);
					   }
				   }
			   }
		   }else{
			   // no current layer: the first is selected, and no other stays active
			   for (int i=0; i<layers.size(); i++){
				   guilayer l=(guilayer)layers.get(i);
				   l.active=false;
				   l.repaint();
			   }
			   currentlayer=(guilayer)layers.get(0);
		   }
		   currentlayer.active=true;
		   currentlayer.repaint();
		   
		   updateTimingGUI(currentlayer);
	   }
	public void moveLayer(int which, int newpos) {
		System.out.println("movelayer not implemented yet");
		System.exit(1);
	}
	
	
	/**
	 * Appends to the end, unlike addlayer(String), which inserts at the top and registers with
	 * myRMI.
	 */
	public void addLayer(layerIF l){
		layers.add(l);
		redolayers();
		updateUI();
	}
    
    /**
     * The Y of the drop marker that paint draws, or -1 when it is hidden.
     */
    int destinationy=-1;
    
    /**
     * Gets the ID from myRMI before inserting the layer at index 0. Its timing panel becomes the
     * scene's timing without being placed in mainwindow.mytime.
     */
    public void addlayer(String name){
    	guilayer t=new guilayer(name, name, false);
    	
    	t.setID(common.myRMI.addLayer(name));

    	layers.insertElementAt(t, 0);
    	
    	timing=t.timing;
    	
    	redolayers();
    	setPreferredSize(new Dimension(guiSettings.windowWidth-30, 1000));
    	updateUI();
    }
    
    
	   /**
	    * Paints the background, then the child layers, then the drop marker, so the marker lies
	    * over the layers.
	    */
	   public void paint(Graphics g){
	        Graphics2D gd = (Graphics2D)g;
	        
	        g.setColor(guiSettings.layer_background);
	        g.fillRect(0,0,getWidth(),getHeight());
	        
	        paintComponents(g);
	        
			g.setColor(guiSettings.black);
			if (destinationy!=-1){
				g.setColor(guiSettings.black);
				g.fillRect(0,destinationy-4,getWidth(),3);
			}
	   }
	   /**
	    * Every add, remove and move ends here, so the component order always follows the layers
	    * Vector; the preferred height stays 1000 whatever the layer count.
	    */
	   private void redolayers(){
		   this.removeAll();
	    	for (int i=0; i<layers.size(); i++){
	    		guilayer l=(guilayer)layers.get(i);
	    		add(l);
	    	}
	    	repaint();
	    	setPreferredSize(new Dimension(guiSettings.windowWidth-30, 1000));
	    	updateUI();
	   }
	   
	   long starttime=0;
	   /**
	    * Called once per frame. The control plugin renders first, then the layers from the last
	    * index to the first, so layer 0 is drawn last. Each layer's millisecond render time is
	    * stored and added to its running sum.
	    */
	   public void render(){
		   if (common.controlPlug!=null){
			   if (common.controlPlug.getPlugin()!=null){
				   common.controlPlug.getPlugin().render();
			   }
		   }
		   for (int i=layers.size()-1; i>=0; i--){
			  guilayer l=(guilayer)layers.get(i);
			  
			  starttime=System.currentTimeMillis();
			  l.render();
			  l.rendertime=System.currentTimeMillis()-starttime;
			  l.rendertimes+=l.rendertime;
		   }
		   
		   
		   // do timing:
		   if (font==null){
			   font=new openglfont();
		   }
		   
		   // The overlay is drawn, and frames and secondstart advance, only while
		   // mainwindow.drawtiming is set.
		   if (mainwindow.drawtiming){
		   common.switchTo2dd();
		   
		   GL11.glLoadIdentity();
		   GL11.glDisable(GL11.GL_CULL_FACE);
		   GL11.glDisable(GL11.GL_LIGHTING);
		   GL11.glDisable(GL11.GL_DEPTH_TEST);
		   GL11.glDisable(GL11.GL_TEXTURE_2D);
		   GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		   
		   GL11.glEnable(GL11.GL_BLEND);
		   GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		   GL11.glBegin(GL11.GL_QUADS);
		   // Darkens the whole context with black at alpha 0.7 behind the text.
		   GL11.glColor4f(0,0,0,0.7f);
		   GL11.glVertex2i(0,0);
		   GL11.glVertex2i(common.currentContextWidth,0);
		   GL11.glVertex2i(common.currentContextWidth,common.currentContextHeight);
		   GL11.glVertex2i(0,common.currentContextHeight);
		   GL11.glEnd();
		   
		   
		   GL11.glColor4f(1, 1, 1, 1);
		   // About once a second, each layer's average becomes its summed time over the frames
		   // counted in that window; for example, 120 ms over 60 frames gives 2.0.
		   if (secondstart==0 || (System.currentTimeMillis()-secondstart)>=1000){
			   for (int i=layers.size()-1; i>=0; i--){
				   guilayer l=(guilayer)layers.get(i);
				   
				   l.rendertimeps=((float)l.rendertimes)/frames;
				   l.rendertimes=0;
			   }
			   
			   secondstart=System.currentTimeMillis();
			   frames=0;
		   }
		   for (int i=layers.size()-1; i>=0; i--){
			  guilayer l=(guilayer)layers.get(i);
			  // One row per layer, 20 pixels apart from y 20: last frame's time, the average, then
			  // the title.
			  font.print(10, i*20+20,l.rendertime+"");
			  font.print(40, i*20+20,l.rendertimeps+"");
			  font.print(130, i*20+20,"  "+l.getTitle()+"");
		  }
		   frames++;
		   }
	   }
	   
	   /**
	    * Start of the current one-second averaging window; 0 until the first overlay.
	    */
	   long secondstart=0;
	   int frames=0;
	   /**
	    * Created on the first render call rather than at construction.
	    */
	   openglfont font=null;
}
