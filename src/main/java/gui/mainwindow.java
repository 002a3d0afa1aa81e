/*
 * Builds and runs the editor's main window on its own thread. run fills common.scenes with a
 * gui_scene per slot, lays out the scene bar, the scrolled scene view, the control panel and the
 * timing area, and wires the keyboard shortcuts and window events. It then shows the frame and
 * hands the thread to the renderer's loop. The panels are static so changeScene can swap the shown
 * scene and its timing panel; that method relies on run having filled common.scenes first. Most
 * shortcuts act on the current scene, and the remote client in common.myRMI is replaced on R and
 * disconnected on close.
 */
package gui;

import RMI.RMIClient;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import opengl.common;

import resource.resource_qtcam;

import scene.vproject;

public 	class mainwindow extends Thread{
	public static JFrame myFrame;
	static JPanel panel = new JPanel();
	static JPanel toppanel = new JPanel();

	public static gui_render r;

	static JScrollPane scrolledcp = new JScrollPane();

	static JPanel mytime = new JPanel();

	/**
	 * Toggled by the T key.
	 */
	static boolean drawtiming = false;


	gui_scenemanager scenes;
    public static controlpanel mycontrolpanel;

    public static int getCurrentSceneNum() {
    	return common.currentscene;
    }
    
    
    public static gui_scene getCurrentScene() {
    	return (gui_scene)common.scenes[common.currentscene];
    }
    
    
	/** change Scene */
    public static void changeScene(int s) {
		// Numbers outside the scenes are ignored, so LEFT on scene 0 does nothing.
		if (s<0 || s>=common.scenes.length) return;
		// Cleared first so the old scene's timing panel is replaced rather than stacked with the
		// new one.
		mytime.removeAll();

        // A connected remote client is told the new scene number before the local switch.
        if (common.myRMI != null)
            common.myRMI.setScene(s);
		
		common.currentscene = s;
		gui_scene cs = ((gui_scene)common.scenes[common.currentscene]);
		gui_render.canvas1.setScene(cs);

		scrolledcp.setViewportView(cs);

		// The timing panel is sized to the window width before it is added.
		cs.timing.setPreferredSize(new Dimension(guiSettings.windowWidth,400));
		mytime.add(cs.timing);
		cs.timing.repaint();
		mytime.repaint();
		// Refreshes the top panel so the swapped-in timing panel is shown.
		toppanel.updateUI();
	}
	public void run(){

		myFrame = new JFrame();

		
		panel.setBackground(guiSettings.globalbackground);

		scenes = new gui_scenemanager();
		scenes.setPreferredSize(new Dimension(750,50));


		
		r = new gui_render(myFrame);


		panel.add(scenes);

		toppanel.setBackground(guiSettings.globalbackground);
		toppanel.setPreferredSize(new Dimension(750,400));

        // --- init scenes ---
        for (int i=0;i<common.scenes.length;i++){
			// Every slot gets a fresh gui_scene before anything casts common.scenes entries to
			// gui_scene.
			common.scenes[i] = new gui_scene();
        }
		
		/** our first scene */
		scrolledcp.setViewportView((gui_scene)common.scenes[common.currentscene]);
		scrolledcp.setPreferredSize(new Dimension(guiSettings.windowWidth,400));
		
		// Only vertical scrolling is offered for the scene view.
		scrolledcp.getHorizontalScrollBar().setEnabled(false);
		panel.add(scrolledcp);
		panel.add(toppanel);



		mycontrolpanel =  new controlpanel();
		toppanel.add(mycontrolpanel);
		// mytiming
		mytime.setPreferredSize(new Dimension(guiSettings.windowWidth,400));
		mytime.setBackground(guiSettings.globalbackground);
		toppanel.add(mytime);



		myFrame.addKeyListener(new KeyListener (){

			public void keyPressed(KeyEvent e) {


				// D deletes the marked dots on every track of the current scene's timing.
				if (e.getKeyCode()==KeyEvent.VK_D) {
					gui_scene cs = ((gui_scene)common.scenes[common.currentscene]);
					for (int i=0;i<cs.timing.lines.size();i++ ) {
						line l  = ((line)cs.timing.lines.get(i));
						l.removeMarkedDots();
					}
				}
				/** escape - show plugin selection*/
				if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
					new win_select_plugin(myFrame,(gui_scene)common.scenes[common.currentscene]);
				}		
				if (e.getKeyCode()==KeyEvent.VK_K) {
					common.setControlPlug("fmodplayer");
				}	
				// I opens the input mapper (actions x keyboard / gamepad / midi)
				if (e.getKeyCode()==KeyEvent.VK_I) {
					new win_inputmapper(myFrame);
				}
				// Enter opens a file dialog and adds the chosen file as a resource.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) { // return
					FileDialog fd = new FileDialog(myFrame,"load...",FileDialog.LOAD);
					fd.show();
					// A cancelled dialog leaves the directory or file null, so nothing is added.
					if (fd.getDirectory()!=null && fd.getFile() != null){
						common.resman.add(fd.getDirectory(),fd.getFile());
					}
					fd.dispose();
				}

				if (e.getKeyCode()==KeyEvent.VK_DOWN) {
					gui_scene lm = (gui_scene)common.scenes[common.currentscene]; 
	 				lm.moveCursor(1);
				}
				if (e.getKeyCode()==KeyEvent.VK_UP) {
					gui_scene lm = (gui_scene)common.scenes[common.currentscene]; 
					lm.moveCursor(-1);
				}
				// LEFT and RIGHT step through the scenes; RIGHT past the last scene is ignored as
				// well, and the scene bar is repainted to show the new choice.
				if (e.getKeyCode()==KeyEvent.VK_LEFT) {
					mainwindow.changeScene(common.currentscene-1);
					scenes.repaint();
				}
				if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
					mainwindow.changeScene(common.currentscene+1);
					scenes.repaint();
				}
				if (e.getKeyCode()==KeyEvent.VK_DELETE) {
					gui_scene lm = (gui_scene)common.scenes[common.currentscene]; 
					lm.removeCurrentLayer();
				}
				if (e.getKeyCode()==KeyEvent.VK_PAGE_UP) {
					gui_scene lm = (gui_scene)common.scenes[common.currentscene]; 
					lm.moveCurrentLayer(-1);
				}
				if (e.getKeyCode()==KeyEvent.VK_PAGE_DOWN) {
					gui_scene lm = (gui_scene)common.scenes[common.currentscene]; 
					lm.moveCurrentLayer(+1);
				}

				if (e.getKeyCode()==KeyEvent.VK_C) {
					// C creates a resource_qtcam with the filename "cam", loads it and registers
					// it with the resource manager.
					resource_qtcam c = new resource_qtcam();
					c.setFilename("cam");			
					c.load();								
					common.resman.add(c);
				}


				if (e.getKeyCode()==KeyEvent.VK_T) {
					drawtiming = !drawtiming;
				}

				// save project
				if (e.getKeyCode()==KeyEvent.VK_S) {
					FileDialog fd = new FileDialog(myFrame,"save project...",FileDialog.SAVE);
					fd.show();
					fd.dispose();

					// nothing to save when the dialog was cancelled
					if (fd.getFile() != null) {
						vproject p = new vproject();
						// The path is the directory joined with the file name, since FileDialog
						// returns them separately.
						p.save(fd.getDirectory()+fd.getFile());
					}

				}
				// load project
				if (e.getKeyCode()==KeyEvent.VK_L) {
					FileDialog fd = new FileDialog(myFrame,"load project...",FileDialog.LOAD);
					fd.show();
					fd.dispose();

					// nothing to load when the dialog was cancelled
					if (fd.getFile() != null) {
						vproject p = new vproject();
						
						p.load(fd.getDirectory()+fd.getFile());
						// show the loaded scenes in place of the old ones
						changeScene(common.currentscene);
						scenes.repaint();
					}
				}
				
                // connect to server
                if (e.getKeyCode()==KeyEvent.VK_R) {
                    // Every press of R creates a new client, replacing any earlier one, which is
                    // disconnected first.
                    if (common.myRMI != null)
                        common.myRMI.disconnect();
                    common.myRMI = new RMIClient();
                    
                    // The prompt is prefilled with getMyNet, and the text entered is passed to
                    // connect; a cancelled prompt returns null.
                    String serverip = JOptionPane.showInputDialog("ip",common.myRMI.getMyNet());
                    common.myRMI.connect(serverip);
                }

			}
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}});


		myFrame.addWindowListener(new WindowListener (){

			public void windowActivated(WindowEvent e) {}

			public void windowClosed(WindowEvent e) {
                if (common.myRMI != null)
                    common.myRMI.disconnect();
			}

			public void windowDeactivated(WindowEvent e) {}

			public void windowOpened(WindowEvent e) {}

			public void windowIconified(WindowEvent e) {}

			public void windowDeiconified(WindowEvent e) {}

			// EXIT_ON_CLOSE ends the process right after windowClosing, so the remote client is
			// disconnected here too.
			public void windowClosing(WindowEvent e) {
				// Settings are saved here, before EXIT_ON_CLOSE ends the process.
				guiSettings.saveSettings();
                if (common.myRMI != null)
                    common.myRMI.disconnect();
			}

		});

		myFrame.setContentPane(panel);
		myFrame.setTitle("vSYS2");
		myFrame.setBounds(0, 0, 750, 820);
		myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myFrame.setUndecorated(false);
		myFrame.setVisible(true);

		// Scene 0 is shown once the frame is visible, which fills the timing area before the
		// render loop starts.
		changeScene(0);

		/** our looop */
		r.loop();
	}

}
