package obteFen;

/**
 * What a key line needs of a keyframed value.
 */
public interface vKeyFramedType {
	public Object[] getKeys();
	public void removeAt(float t);
	public void move(float t, float n);
	public boolean getKeyframingEnabled();
	public void setKeyframingEnabled(boolean tf);
	public void changeInterpolationType();
	public int getInterpolationType();
}
