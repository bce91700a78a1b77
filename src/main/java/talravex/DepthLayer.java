package talravex;

/**
 * One layer of the model file, read from a line "thickness, Vs, Vp/Vs, aniso".
 */
public class DepthLayer 
{
	public double depth; //thickness of the layer in km
	public double pvelocity; //Vs, drawn in the Vs Speed panel
	public double svelocity; //Vp/Vs, drawn in the Vp/Vs Ratio panel
	public double aniso; //anisotropy value

	public DepthLayer(double depth, double pvelocity, double svelocity, double aniso) 
	{
		this.depth = depth;
		this.pvelocity = pvelocity;
		this.svelocity = svelocity;
		this.aniso = aniso;
	}

	public double get_depth() 
	{
		return depth;
	}

	public double get_pvelocity() 
	{
		return pvelocity;
	}

	public double get_svelocity() 
	{
		return svelocity;
	}
}
