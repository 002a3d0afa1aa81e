/*
 * Drives scenes and layers of the editor with mouse events sent straight to components, then
 * checks what the scene, layer and value objects hold. Each test builds its own scene or layer, so
 * no state passes between them, except that the third test sets the static mouse field of
 * gui_render. The helpers find layers and child panels and send left-button events whose click
 * count selects single or double clicks. Paint calls into off-screen images stand in for the
 * repaints that follow mouse input on screen.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vFloat;
import obteFen.vKFFloat;
import obteFen.vKFInt;

/** Values, keyframes and layers through the editor's own panels, as the mouse and keys drive them */
public class LayersTest {

	/**
	 * Index 0 is the newest layer, because addlayer puts each new layer on top.
	 */
	static guilayer at(gui_scene s, int i) {
		return (guilayer) s.getLayers().get(i);
	}

	/**
	 * dispatchEvent runs the listeners on the calling thread before it returns, so each event's
	 * effect can be asserted on the next line.
	 */
	static void mouse(Component c, int id, int x, int y, int clicks) {
		c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	/**
	 * Only the layer's direct children are searched; the result is null if none has the type.
	 */
	static Component first(guilayer l, Class type) {
		for (Component c : l.getComponents())
			if (type.isInstance(c))
				return c;
		return null;
	}

	@Test
	public void layersStackMoveSelectAndGo() {
		gui_scene s = new gui_scene();
		s.addlayer("strobo");
		s.addlayer("playscene");
		s.addlayer("pbufferEnd");
		// Three addlayer calls give the reverse order: pbufferEnd, playscene, strobo.
		assertEquals("pbufferEnd", at(s, 0).getTitle());
		assertEquals("strobo", at(s, 2).getTitle());
		assertNotEquals(at(s, 0).getID(), at(s, 1).getID());

		// From no selection the first step activates the top layer, and the second step moves the
		// selection down by one.
		s.moveCursor(1);
		assertTrue(at(s, 0).active);
		s.moveCursor(1);
		assertTrue(at(s, 1).active && !at(s, 0).active);
		// The active playscene at index 1 moves to 2, and a second move at the bottom leaves it
		// there.
		s.moveCurrentLayer(1);
		assertEquals("playscene", at(s, 2).getTitle());
		s.moveCurrentLayer(1);
		assertEquals("playscene", at(s, 2).getTitle());
		// Removing the active playscene leaves pbufferEnd and strobo, in that order.
		s.removeCurrentLayer();
		assertEquals(2, s.getLayers().size());
		assertEquals("strobo", at(s, 1).getTitle());

		// a layer dragged onto another takes its place
		s.setSize(720, 1000);
		// The layer bounds read next come from this layout, and the mouse coordinates below are
		// derived from those bounds.
		s.doLayout();
		Rectangle top = at(s, 0).getBounds(), below = at(s, 1).getBounds();
		// The move over the top layer sets where the drag starts, and the release over the lower
		// layer makes them trade places.
		mouse(s, MouseEvent.MOUSE_MOVED, top.x + 5, top.y + 5, 0);
		mouse(s, MouseEvent.MOUSE_DRAGGED, below.x + 5, below.y + 5, 0);
		mouse(s, MouseEvent.MOUSE_RELEASED, below.x + 5, below.y + 5, 1);
		assertEquals("pbufferEnd", at(s, 1).getTitle());

		guilayer l = at(s, 0);
		int h = l.getHeight();
		// A click count of 2 toggles the layer: the first double click sets the preferred height
		// to 20, and the second restores h.
		mouse(s, MouseEvent.MOUSE_CLICKED, l.getX() + 5, l.getY() + 5, 2);
		assertEquals("double click minimises", 20, l.getPreferredSize().height);
		mouse(s, MouseEvent.MOUSE_CLICKED, l.getX() + 5, l.getY() + 5, 2);
		assertEquals(h, l.getPreferredSize().height);

		// with the mouse over empty space the cursor starts at the top, and only that layer is active
		s.moveCursor(1);
		assertTrue(at(s, 1).active);
		// The point 5,990 is taken to be empty space. The next step then starts again at the top
		// and clears the selection of layer 1.
		mouse(s, MouseEvent.MOUSE_MOVED, 5, 990, 0);
		s.moveCursor(1);
		assertTrue(at(s, 0).active && !at(s, 1).active);
	}

	/** A band marks a key, D removes it, and the dot under the resting cursor drags its own key */
	@Test
	public void markedKeyGoesAndTheDotUnderTheCursorDrags() {
		// The layer is built without any scene, which is enough to reach its timing lines.
		guilayer g = new guilayer("image_scroll", "image_scroll", false);
		line l = (line) g.timing.lines.get(0);
		vKFFloat f = (vKFFloat) l.getkeys();
		// Keyframing must be on before change, or change only sets the single value and adds no
		// key.
		f.setKeyframingEnabled(true);
		f.change(10, 0.1f);
		f.change(12, 0.2f);
		// Pixel positions from getTimeInPixel depend on this width, so x10 and x12 are taken after
		// sizing.
		g.timing.setSize(750, 400);
		l.setSize(750, 15);
		Graphics gr = new BufferedImage(750, 15, BufferedImage.TYPE_INT_RGB).getGraphics();
		int x10 = g.timing.getTimeInPixel(10), x12 = g.timing.getTimeInPixel(12);
		mouse(l, MouseEvent.MOUSE_MOVED, x10 - 5, 5, 0);
		l.paint(gr);
		// The band from x10-5 to x10+5 covers only the key at 10, so the key at 12 stays unmarked.
		mouse(l, MouseEvent.MOUSE_PRESSED, x10 - 5, 5, 1);
		mouse(l, MouseEvent.MOUSE_DRAGGED, x10 + 5, 5, 0);
		l.paint(gr);
		mouse(l, MouseEvent.MOUSE_RELEASED, x10 + 5, 5, 1);
		mouse(l, MouseEvent.MOUSE_MOVED, x12, 5, 0);
		l.paint(gr);
		// Three keys exist here, the first one plus 10 and 12, and removing the marked key leaves
		// two.
		l.removeMarkedDots();
		l.paint(gr);
		// With no press, the drag takes the dot under the resting cursor at x12. keys[1] is that
		// key, and its time must map back from x12+16.
		mouse(l, MouseEvent.MOUSE_DRAGGED, x12 + 16, 5, 0);
		mouse(l, MouseEvent.MOUSE_RELEASED, x12 + 16, 5, 1);
		vFloat[] keys = (vFloat[]) f.getKeys();
		assertEquals(2, keys.length);
		assertEquals(g.timing.getTimefromPixel(x12 + 16), keys[1].time, 1e-6);
	}

	@Test
	public void knobBoolIntAndPositionChangeValues() {
		guilayer l = new guilayer("image_scroll", "image_scroll", false);
		guiknob k = (guiknob) first(l, guiknob.class);
		// The first drag sets the start point and the second adds 30 px. The test expects 0.3,
		// then 0.5 plus 10 px gives 0.6, which is 0.01 per pixel added to the float's value.
		mouse(k, MouseEvent.MOUSE_DRAGGED, 5, 5, 0);
		mouse(k, MouseEvent.MOUSE_DRAGGED, 35, 5, 0);
		mouse(k, MouseEvent.MOUSE_RELEASED, 35, 5, 1);
		vKFFloat f = (vKFFloat) l.getPlugin().getVsysFloats().get(0);
		assertEquals(0.3f, f.getValue(), 1e-6);
		// a drag starts from the float's own value, e.g. one loaded with a project
		f.setValue(0.5f);
		mouse(k, MouseEvent.MOUSE_DRAGGED, 5, 5, 0);
		mouse(k, MouseEvent.MOUSE_DRAGGED, 15, 5, 0);
		mouse(k, MouseEvent.MOUSE_RELEASED, 15, 5, 1);
		assertEquals(0.6f, f.getValue(), 1e-6);

		vBool b = (vBool) l.getPlugin().getVsysBools().get(0);
		boolean was = b.getValue();
		mouse(first(l, guiBool.class), MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		assertEquals(!was, b.getValue());

		guiInteger gi = (guiInteger) first(l, guiInteger.class);
		vKFInt i = (vKFInt) l.getPlugin().getVsysInteger().get(0);
		int before = i.getKeyframedValue();
		// Two increments and one decrement give a net change of +1.
		mouse(gi.inc, MouseEvent.MOUSE_PRESSED, 2, 2, 1);
		mouse(gi.inc, MouseEvent.MOUSE_PRESSED, 2, 2, 1);
		mouse(gi.dec, MouseEvent.MOUSE_PRESSED, 2, 2, 1);
		assertEquals(before + 1, i.getKeyframedValue());

		// dragging in the preview's mouse field moves the 2D position shown in the layer
		gui_render.mf = new gui_mousefield("mouse", 640, 120);
		v2DPoint p = (v2DPoint) l.getPlugin().getVsys2DPositions().get(0);
		int x = p.x.getKeyframedValue(), y = p.y.getKeyframedValue();
		mouse(gui_render.mf, MouseEvent.MOUSE_MOVED, 10, 10, 0);
		mouse(gui_render.mf, MouseEvent.MOUSE_DRAGGED, 25, 40, 0);
		Component pos = first(l, gui2DPosition.class);
		// The position panel is painted before the check, as a repaint would follow the drag.
		pos.paint(new BufferedImage(100, 15, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(x + 15, p.x.getKeyframedValue());
		assertEquals(y + 30, p.y.getKeyframedValue());
	}
}
