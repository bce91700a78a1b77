package talravex;

/**
 * One layer of the model file, read from a line "thickness, Vs, Vp/Vs, aniso".
 */
public class DepthLayer 
{
	public double depth; //thickness of the layer in km
	public double velocity; //Vs, drawn in the Vs Speed panel
	public double ratio; //Vp/Vs, drawn in the Vp/Vs Ratio panel
	public double aniso; //anisotropy value

	public DepthLayer(double depth, double velocity, double ratio, double aniso) 
	{
		this.depth = depth;
		this.velocity = velocity;
		this.ratio = ratio;
		this.aniso = aniso;
	}

	public double get_depth() 
	{
		return depth;
	}

	public double get_velocity() 
	{
		return velocity;
	}

	public double get_ratio() 
	{
		return ratio;
	}
}
