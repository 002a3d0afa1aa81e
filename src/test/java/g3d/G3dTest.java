package g3d;

import static org.junit.Assert.*;

import java.nio.FloatBuffer;
import java.util.Vector;

import opengl.common;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** The g3d engine as superformula and bm3d draw with it, and its loading ring */
public class G3dTest {

	/** a square of two faces from x to x+0.2, built face by face, with its vertex normals */
	static g3d_bodyMesh square(float x) {
		g3d_bodyMesh m = new g3d_bodyMesh();
		m.setNumVertices(4);
		m.setVertex(0, x, 0, 0);
		m.setVertex(1, x + .2f, 0, 0);
		m.setVertex(2, x + .2f, .2f, 0);
		m.setVertex(3, x, .2f, 0);
		m.setNumFaces(2);
		for (int i = 0; i < 2; i++) {
			g3d_poly p = new g3d_poly();
			p.vb = i + 1;
			p.vc = i + 2;
			m.addpoly(p);
		}
		m.calcVertexNormals();
		return m;
	}

	static g3d_matrix move(float x) {
		g3d_matrix m = new g3d_matrix();
		m.mx[0] = m.mx[5] = m.mx[10] = m.mx[15] = 1;
		m.mx[12] = x;
		return m;
	}

	/** the window x of each vertex that draw gives, through GL's feedback mode (0..100 for -1..1) */
	static float[] xs(Runnable draw) {
		FloatBuffer fb = BufferUtils.createFloatBuffer(1000);
		GL11.glFeedbackBuffer(GL11.GL_2D, fb);
		GL11.glRenderMode(GL11.GL_FEEDBACK);
		draw.run();
		int n = GL11.glRenderMode(GL11.GL_RENDER);
		float[] x = new float[n / 8 * 3];
		for (int i = 0; i < x.length; i++)
			x[i] = fb.get(i / 3 * 8 + 2 + i % 3 * 2);
		return x;
	}

	@Test
	public void bodiesWorldsParticlesAndTheLoadingRingDraw() throws Exception {
		Display.create();
		GL11.glViewport(0, 0, 100, 100);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		// superformula's morph: a quarter of the way from the key at 0 to the one at 1000 ms
		final g3d_body b = new g3d_body();
		b.meshAnims = new Vector();
		b.meshAnims.add(square(0));
		b.meshAnims.add(square(.4f));
		((g3d_bodyMesh) b.meshAnims.get(1)).timeValue = 1000;
		b.animated = true;
		final g3d_material mat = new g3d_material();
		g3d_globals.currentTime = 5000;
		b.draw(mat);
		g3d_globals.currentTime = 5250;
		assertEquals(55, xs(new Runnable() {
			public void run() {
				GL11.glLoadIdentity();
				b.draw(mat);
			}
		})[0], .1f);
		// a corner that is never a face's third one gets a unit normal too
		g3d_vertex n = ((g3d_bodyMesh) b.meshAnims.get(0)).directVertexNormals[0];
		assertEquals(1, n.posx * n.posx + n.posy * n.posy + n.posz * n.posz, 1e-5f);

		// bm3d's world: a body whose track is one frame long leaves the next body at its frame
		final g3d_world w = new g3d_world();
		w.setNumOfBodies(2);
		g3d_camera cam = new g3d_camera();
		cam.matrix = new g3d_matrix[100];
		w.bodies[1].matrix = new g3d_matrix[100];
		for (int f = 0; f < 100; f++) {
			cam.matrix[f] = move(0);
			w.bodies[1].matrix[f] = move(f * .01f);
		}
		w.bodies[0].matrix = new g3d_matrix[] { move(0) };
		w.cameras.add(cam);
		for (int i = 0; i < 2; i++) {
			w.bodies[i].material = 0;
			w.bodies[i].currentMesh = square(0);
		}
		w.startTime = common.getCurrentTimeMillis() - 2000;
		assertTrue(xs(new Runnable() {
			public void run() {
				w.render();
			}
		})[6] > 60);

		// particles drawn with depth test come from the highest down
		g3d_shapeparticlesys ps = new g3d_shapeparticlesys();
		ps.myshape = new g3d_shape();
		ps.myshape.setnum(2);
		ps.depthtest = true;
		ps.init(50);
		ps.draw();
		for (int i = 1; i < 50; i++)
			assertTrue(ps.particles[i - 1].posy >= ps.particles[i].posy);

		// a loading ring drawn more times than its steps
		g3d_loading lo = new g3d_loading();
		lo.loadingsteps = 1;
		lo.draw();
		lo.draw();
		Display.destroy();
	}
}
