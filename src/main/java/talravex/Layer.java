package talravex;

public class Layer 
{

	DepthLayer depthLayer;
	public double x_pos; //x coordinate in the panel
	public double y_pos; //y coordinate in the panel
	public double width; //width to be displayed(calculated from velocity model)
	public double height;//height to be displayed(calculated from velocity model)
	public double display_width;
	public double display_height;
	public double aniso; //anisotopy value
	
	public static int layer_count = 0;
	public int id;
	
	public Layer(DepthLayer depthL, int id) 
	{
		this.depthLayer = depthL;
		// The id argument is not used. Ids come from the static counter shared by every Layer, so
		// they keep growing across panels and reloads.
		this.id  = layer_count++;
		this.x_pos = 0;
		this.y_pos = 0;
		this.width = 0;
		this.height = 0;
		this.aniso = 0;
	}
}
