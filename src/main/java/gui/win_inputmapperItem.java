package gui;

import input.inputHandler;

import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Clickable label for one input binding. inputIndex stays -1 until a gamepad button has been
 * captured on click.
 */
public class win_inputmapperItem extends Label {
	int inputMethod = -1;
	int inputIndex = -1;

	win_inputmapperItem(String s, int whichInput) {
		super(".");
		inputMethod = whichInput;
		setAlignment(CENTER);
		this.setBackground(guiSettings.layer);
		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setBackground(guiSettings.layertitle);
				if (inputMethod==2) {
					// Cleared first so the loop below waits for a new press instead of returning
					// the last button seen.
					inputHandler.lastGamePadButton=-1;
					inputIndex=-1;
					while (inputHandler.lastGamePadButton==-1) inputHandler.poll();
					inputIndex = inputHandler.lastGamePadButton;
					setText(inputHandler.lastGamePadButtonName);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				setBackground(guiSettings.layertitle2);
				setForeground(guiSettings.white);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBackground(guiSettings.layer);
				setForeground(guiSettings.black);
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

		});
		this.setPreferredSize(new Dimension(100,20));

	}

}
