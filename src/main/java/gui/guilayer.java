/*
 * A panel for one plugin layer. The constructor loads and initializes the named plugin, then lays
 * out a control for each float, bool, integer, resource and 2D-position parameter. It also
 * registers the floats and ints as keyframe rows in its own gui_timing. Four small buttons toggle
 * the render, identity, clear-depth and lighting flags. render() uses these flags to set OpenGL
 * state before calling the plugin's render; when the render flag is off, it only repaints an
 * active layer. paint draws the title strip and setting labels unless the layer is in very-small
 * mode, and skips the children while minimized.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import org.lwjgl.opengl.GL11;

import plug.pluginIF;
import plug.pluginloader;

import scene.layerIF;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class guilayer extends JPanel implements layerIF  {
	/**
	 * Stays -1 until setID assigns an id.
	 */
	int id=-1;

	public int getID() {
		return id;
	}
	public void setID(int i) {
		id=i;
	}
	
	long rendertime=0;
	float rendertimeps=0;
	long rendertimes=0;
	boolean mouseover = false;
	String title = "--";
	public String getTitle() {
		return title;
	}
	pluginIF p;
	public gui_timing timing = null;
	public boolean active = false;
	boolean vsmall=false;
	gui_button settingLightingButton;
	public guilayer(String _title, String plugname,boolean verysmall) {
		// An empty plugin name returns at once. This leaves p, timing and every button null, and
		// the title stays "--".
		if (plugname.equals("")) return;
		vsmall=verysmall;
		title = _title;

		p = pluginloader.getPluginInstance(plugname);
	
		// pluginit runs before init, and both run before the parameter lists are read.
		p.pluginit();
		p.init();
		
		// Knobs start 25 px from the top (0 in very-small mode) and run left to right from x=25
		// with 5 px gaps. For example, two 35 px knobs sit at x=25 and x=65.
		int posx=20;
		int posy=25;
		if (verysmall) posy=0;
			
		int padding=5;
		
		int height=0;
	
		setLayout(null);
		
		timing = new gui_timing();
		
		for (int i=0;i<p.getVsysFloats().size();i++) {
			// Any float knob sets the minimum content height to 55.
			height=55;
			guiknob g = new guiknob((vKFFloat)p.getVsysFloats().get(i));
			g.setBounds(posx+padding,posy,g.getWidth(),g.getHeight());
			posx = posx+g.getWidth()+padding;
			
			// The knob gets the row built from the same vKFFloat, so releasing the knob rebuilds
			// that row's dots.
			line l  = timing.initLine((vKFFloat)p.getVsysFloats().get(i));
			g.setKeyLine(l);
			
			add(g);
		}

		// Bools, integers and resources share a column at x=500, stacked down from y=20. In
		// very-small mode they sit at y=0 instead. There, bools and resources move x right by
		// their width plus 5 before they are placed, while integers keep the current x.
		int boolpos=500;
		if (vsmall) boolpos=0;
		
		int posy2 = 20;
		// With padding at 0, the stacked controls touch vertically.
		padding=0;
		for (int i=0;i<p.getVsysBools().size();i++) {
			guiBool g = new guiBool((vBool)p.getVsysBools().get(i));
			
			if (verysmall) {
				posy2 = 0;
				boolpos+=g.getWidth()+5;
			}
			
			g.setBounds(boolpos,posy2,g.getWidth(),g.getHeight());
			posy2 = posy2+g.getHeight()+padding;
			
			
			add(g);
		}
		
		for (int i=0;i<p.getVsysInteger().size();i++) {
			if (verysmall) posy2 = 0;
			guiInteger g = new guiInteger((vKFInt)p.getVsysInteger().get(i));
			g.setBounds(boolpos,posy2,g.getWidth(),g.getHeight());
			line l  = timing.initLine((vKFInt)p.getVsysInteger().get(i));
			g.setKeyLine(l);
			posy2 = posy2+g.getHeight()+padding;
			add(g);
		}			
		
		for (int i=0;i<p.getVsysResourceselects().size();i++) {
			guiResource g = new guiResource((vResource)p.getVsysResourceselects().get(i));
			if (verysmall) {
				posy2 = 0;
				boolpos+=g.getWidth()+5;
			}
			g.setBounds(boolpos,posy2,g.getWidth(),g.getHeight());
			posy2 = posy2+g.getHeight()+padding;
			add(g);
		}
		 // If the stacked column reaches lower than the knob row, the height becomes its bottom
		 // minus 10. For example, posy2=120 gives a height of 110.
		 if (posy2-10> height)  
		 height = posy2-10;
		
		for (int i=0;i<p.getVsys2DPositions().size();i++) {
			gui2DPosition g = new gui2DPosition((v2DPoint)p.getVsys2DPositions().get(i));
			g.setBounds(boolpos,posy2,g.getWidth(),g.getHeight());
			posy2 = posy2+g.getHeight()+padding;
			add(g);
		}
 
		// Checked again because the 2D-position controls extend the column.
		if (posy2-10> height)  
			 height = posy2-10;

		// With no parameters the height stays 0, giving a 20 px preferred height, the same as the
		// minimized height.
		setPreferredSize(new Dimension(guiSettings.layerwidth,height+20));

		// settings
		int sposx=265;
		// Buttons start at x=265 and step 75 px, matching the labels drawSetting places at 210,
		// 285, 360 and 435. Each 11 px button therefore sits 55 px into its 70 px label.
		int settingwidth=70;
		renderButton = new gui_button(" ", 11,11);
		renderButton.bgcol = guiSettings.settingsbutton;
		renderButton.setBounds(sposx,4,renderButton.getWidth(),renderButton.getHeight());
		add(renderButton);
		renderButton.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {				
			}
			@Override
			public void mouseEntered(MouseEvent e) {				
			}
			@Override
			public void mouseExited(MouseEvent e) {				
			}
			@Override
			public void mousePressed(MouseEvent e) {
				// The flag toggles on press, and release only repaints the layer.
				// setSettingsRender changes only the flag, so this button's title stays blank.
				setSettingsRender(!settingsRender);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				repaint();				
			}			
		});
		sposx+=settingwidth+5;
		settingIdentityButton= new gui_button(" ", 11,11);
		settingIdentityButton.bgcol = guiSettings.settingsbutton;
		settingIdentityButton.setBounds(sposx,4,settingIdentityButton.getWidth(),settingIdentityButton.getHeight());
		add(settingIdentityButton);
		settingIdentityButton.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {				
			}
			@Override
			public void mouseEntered(MouseEvent e) {				
			}
			@Override
			public void mouseExited(MouseEvent e) {				
			}
			@Override
			public void mousePressed(MouseEvent e) {
				setSettingsIdentity(!settingsIdentity);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				repaint();				
			}			
		});
		sposx+=settingwidth+5;
		settingCleardepthButton = new gui_button(" ", 11,11);
		settingCleardepthButton.bgcol = guiSettings.settingsbutton;
		settingCleardepthButton.setBounds(sposx,4,settingCleardepthButton.getWidth(),settingCleardepthButton.getHeight());
				add(settingCleardepthButton);
				settingCleardepthButton.addMouseListener(new MouseListener() {
					@Override
					public void mouseClicked(MouseEvent e) {				
					}
					@Override
					public void mouseEntered(MouseEvent e) {				
					}
					@Override
					public void mouseExited(MouseEvent e) {				
					}
					@Override
					public void mousePressed(MouseEvent e) {
						setSettingsCleardepth(!settingsCleardepth);
					}
					@Override
					public void mouseReleased(MouseEvent e) {
						repaint();				
					}			
				});		
				sposx+=settingwidth+5;
				settingLightingButton = new gui_button(" ", 11,11);
				settingLightingButton.bgcol = guiSettings.settingsbutton;
				settingLightingButton.setBounds(sposx,4,settingLightingButton.getWidth(),settingLightingButton.getHeight());
						add(settingLightingButton);
						settingLightingButton.addMouseListener(new MouseListener() {
							@Override
							public void mouseClicked(MouseEvent e) {				
							}
							@Override
							public void mouseEntered(MouseEvent e) {				
							}
							@Override
							public void mouseExited(MouseEvent e) {				
							}
							@Override
							public void mousePressed(MouseEvent e) {
								setSettingsLighting(!settingsLighting);
							}
							@Override
							public void mouseReleased(MouseEvent e) {
								repaint();				
							}			
						});				
	}
	
	boolean settingsLighting = false;
	gui_button settingIdentityButton;
	boolean settingsIdentity = false;
	gui_button renderButton;
	boolean settingsRender = true;
	gui_button settingCleardepthButton;
	boolean settingsCleardepth = false;
	public boolean getSettingsIdentity() {
		return settingsIdentity;
	}
	public void setSettingsIdentity(boolean b) {
		settingsIdentity = b;
		// A "y" title marks the flag as on, and a blank title marks it as off.
		if (settingsIdentity) 
			settingIdentityButton.title = "y";
		else
			settingIdentityButton.title = " ";
		settingIdentityButton.repaint();
	}
	public boolean getSettingsCleardepth() {
		return settingsCleardepth;
	}
	public void setSettingsCleardepth(boolean b) {
		settingsCleardepth = b;
		if (settingsCleardepth) 
			settingCleardepthButton.title = "y";
		else
			settingCleardepthButton.title = " ";
		settingCleardepthButton.repaint();
	}
	public boolean getSettingsRender() {
		return settingsRender;
	}
	public void setSettingsRender(boolean b) {
		settingsRender = b;
	}
	
	public boolean getSettingsLighting() {
		return settingsLighting;
	}
	public void setSettingsLighting(boolean b) {
		settingsLighting = b;
		if (settingsLighting) 
			settingLightingButton.title = "y";
		else
			settingLightingButton.title = " ";
		settingLightingButton.repaint();
	}
		
	
	boolean minimized = false;
	int oldheight=0;
	
	public void toggleMinimized() {
		minimized=!minimized;
		if (minimized) {
			// The actual height at the moment of minimizing is saved, so restoring returns to it.
			// The width is kept.
			oldheight = this.getHeight();
			setPreferredSize(new Dimension(getWidth(), 20));
		} else {
			setPreferredSize(new Dimension(getWidth(), oldheight));
		}
		
		updateUI();
		repaint();
	}
	public void paint(Graphics g) {		
		Graphics2D gd = (Graphics2D) g;
		if (!vsmall) {
			gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			gd.setFont(guiSettings.myfont);
			
			gd.setColor(guiSettings.layer_background); 
			gd.fillRect(0, 0, getWidth(), getHeight());
			
			gd.setColor(guiSettings.layer); 			
			gd.fillRoundRect(0, 0, getWidth()-1, getHeight()-1,5,5);
			
			gd.setColor(guiSettings.layertitle);
			gd.fillRoundRect(2, 2, 200, 14,5,5);
			
			gd.setColor(guiSettings.white);
			gd.drawString(title.toUpperCase(), 15, 14);
		}
		int x = 210;
		if (!vsmall) {
			x = drawSetting(gd,x,"disable");
			x = drawSetting(gd,x,"identity");
			x = drawSetting(gd,x,"clear depth");
			x = drawSetting(gd,x,"lighting");
		}
		// While minimized only this panel's own drawing shows. The children stay added but are not
		// painted.
		if (!minimized) paintComponents(g);
		if (active) {
			gd.setColor(guiSettings.layertitle2);
			// The dashed outline marks the active layer and is drawn over the children.
			gd.setStroke(dashed);
			gd.drawRoundRect(0,0,getWidth()-1, getHeight()-1 ,15,15);
		}
	}
	
	/**
	 * Returns the next x, 75 px further on, so calls chain left to right.
	 */
	private int drawSetting(Graphics gd, int settingsPosX, String t) {
		int width=70;
		gd.setFont(guiSettings.mysmallfont);
		gd.setColor(guiSettings.darkgrey);
		gd.fillRoundRect(settingsPosX, 2, width, 14,5,5);
		gd.setColor(guiSettings.white);
		gd.drawString(t, settingsPosX+5, 13);
		settingsPosX+=width+5;
		return settingsPosX;
	}
	static final float dash1[] = {3.0f};
	
	
	/**
	 * A 4 px wide stroke with 3 px dashes and 3 px gaps, starting 4 px into the pattern.
	 */
	static final BasicStroke dashed = new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2.0f, dash1, 4.0f);
	
	/**
	 * GL state is changed before the plugin renders and is not restored afterwards. Lighting is
	 * set explicitly either way, but the matrix is reset and the depth buffer cleared only when
	 * their flags are on. The GL11 calls need a current OpenGL context on the calling thread.
	 */
	public void render() {
		if (settingsRender) {
			if (settingsLighting) {
				GL11.glEnable(GL11.GL_LIGHTING);
			} else {
				GL11.glDisable(GL11.GL_LIGHTING);
			}
			if (settingsIdentity)
				GL11.glLoadIdentity();

			if (settingsCleardepth) {
				GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
			}			
			
			p.render();
		}
		
		// An active layer repaints on every render call, whatever the render flag is.
		if (active) {
			repaint();
		}
	}
	public pluginIF getPlugin() {
		return p;
	}
}
