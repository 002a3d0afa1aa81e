/*
 * Animates a flock of boids and draws each boid's recent path as a fading trail of line segments.
 * init sets starting values and builds the flock. Each render call updates the flock first: it
 * rebuilds the flock on redraw, grows or shrinks it to number_of_boids, passes velocity and
 * radius, and steps it with destroy and turn. It then sets the view and blend state and draws the
 * trails.
 */
package plugins.boid_lines;

import common.timer;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class boid_lines extends plugin implements pluginIF 
{
	public vKFFloat translationX, translationY, translationZ;
	public vKFInt number_of_boids;
	public vBool destroy;
	public vBool turn;
	public vKFFloat velocity;
	public vKFFloat radius;
	public vKFFloat size;
	public vBool redraw;
	public vKFFloat blend;
	public vBool alpha;

	public flock flock;

	public String getAuthor()
	{
		return "orlen";
	}

	public String getName()
	{
		return "boid lines";
	}

	public float getVersion()
	{
		return (1.0f);
	}

	public void init()
	{
		number_of_boids.setValue(60);
		velocity.setValue(1.0f);
		radius.setValue(0.15f);
		destroy.setValue(false);
		size.setValue(0.2f);
		translationX.setValue(0.45f);
		translationY.setValue(0.45f);
		translationZ.setValue(0.5f);
		alpha.setValue(true);
		newFlock();
	}

	public void newFlock()
	{
		flock = new flock(number_of_boids.getKeyframedValue());
	}

	public void update()
	{
		if (redraw.getValue())
		{
			newFlock();
			redraw.setValue(false);
		}

		if (number_of_boids.getChanged())
		{
			// Only the difference is added or removed, so going from 60 to 45 boids removes 15 and
			// keeps the rest moving.
			if (flock.boids.size() > number_of_boids.getKeyframedValue())
			{
				flock.removeBoids(flock.boids.size() - number_of_boids.getKeyframedValue());
			}

			else if (flock.boids.size() < number_of_boids.getKeyframedValue())
			{
				flock.addBoids(number_of_boids.getKeyframedValue() - flock.boids.size());
			}
		}

		flock.setVelocity(velocity);
		flock.setRadius(radius);

		flock.update(destroy, turn);
	}

	public void render()
	{
		update();
		drawLines();
	}

	timer mytime = new timer();
	public void initGL()
	{
		GL11.glLoadIdentity();
		// Inputs are centred on 0.5, so x and y span plus or minus 3 units and z spans plus or
		// minus 60 units shifted back by 5; the defaults give (-0.3, -0.3, -5).
		GL11.glTranslatef((translationX.getKeyframedFloatValue() - 0.5f) * 6.0f, (translationY.getKeyframedFloatValue() - 0.5f) * 6.0f, (translationZ.getKeyframedFloatValue() - 0.5f) * 120.0f - 5);
		GL11.glRotatef(mytime.getTime() * 30.0f, 0.7f, 1.0f, 0.8f);
		if (alpha.getValue())
		{
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}

		else
		{
			GL11.glDisable(GL11.GL_BLEND);
		}
	}

	public void drawLines()
	{
		initGL();

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glLineWidth(size.getKeyframedFloatValue() * 4);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);

		float current_alpha = 0.0f;

		for (int i = 0; i < flock.boids.size(); i++)
		{
			boid b = (boid) flock.boids.get(i);
			b.pushPosition();

			// A boid gets a trail only once it holds at least 50 stored positions.
			if (b.positions.size() >= 50)
			{

				// Two passes: k=2 draws at double width and half alpha, then k=1 at normal width
				// and full alpha, layering a thin trail over a soft one.
				for (int k = 2;k > 0;k--)
				{

					GL11.glLineWidth(size.getKeyframedFloatValue() * 4 * k);
					GL11.glBegin(GL11.GL_LINES);
					for (int j = 0;j < 48;j++)
					{
						// Alpha rises along the trail, so with k=2 the last segment has alpha
						// 47/48/2, about 0.49.
						current_alpha = j / 48.0f;

						int index = b.positions_counter + j;

						float[] position = b.getEarlierPosition(index);

						float[] next_position = b.getEarlierPosition(index + 1);

						GL11.glColor4f(0.0f, 0.0f, 0.0f, current_alpha / k);
						GL11.glVertex3f(position[0], position[1], position[2]);
						GL11.glVertex3f(next_position[0], next_position[1], next_position[2]);
					}
					GL11.glEnd();
				}

			}
		}
	}
}
