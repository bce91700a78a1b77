package talravex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JLabel;

/**
 * Draws each depth layer as a bar whose width comes from get_velocity and whose height comes from
 * get_depth.
 */
public class VelocityPanel extends DataPanel 
{
	private static final long serialVersionUID = 1L;

	public VelocityPanel(int width, int height, DisplayDataPanel pane_r) 
	{
		super(pane_r);
		
		this.prefferedDim = new Dimension(width,height);//compute the dimension for this panel
        setPreferredSize(prefferedDim); //set the preferred dimension for this panel
        setMinimumSize(prefferedDim);
        setMaximumSize(prefferedDim);
        
        //calculate the scaling of the window
        this.x_limit = prefferedDim.width - 10;
        this.y_limit = prefferedDim.height - TOP;
        
        // The X axis spans 0 to 6, so a width of 310 gives 300 / 6 = 50 px per unit.
        this.x_coordinate_scale = Utils.roundTwoDecimals(this.x_limit/6.0);
        this.y_coordinate_scale = Utils.roundTwoDecimals((double)this.y_limit/pane_r.parent.depth_limit_km);
        
        this.label = new JLabel("Vs Speed (km/sec)", JLabel.CENTER);
        this.label.setFont(new Font("Arial", Font.BOLD, 12));
        // Index 0 places the label first among the panel's children.
        this.add(label, 0); //adding the label in the first coordinate pane
        
        this.loadLayers();
	}
	
	 //load the layers from the depth layers
	 void loadLayers()
	 {
		 // Layers follow the order of parent.depthLayers, which keeps list indexes aligned with
		 // RatioPanel for cross-selection.
		 layers = Collections.synchronizedList(new LinkedList());
		 
		 Layer l;
		 ListIterator depth_itr = this.parent.depthLayers.listIterator();
		 int count = 0;
		 while(depth_itr.hasNext() ) //check if the next element is available return true
		 {
			 DepthLayer dp = (DepthLayer)depth_itr.next(); //get the next element
			 l = new Layer(dp,count++);
			 
			 //set the width and height of the layer
			 l.width = dp.get_velocity();
			 l.aniso = dp.aniso;
			 l.display_width = x_coordinate_scale*l.width;
			 
			 l.height = dp.get_depth(); //get height from depth layer and set the display
			 l.display_height = y_coordinate_scale*l.height;
			 
			 l.x_pos = x_pos;
			 l.y_pos = y_pos;
			 // Each layer starts where the previous one ended, stacking downward.
			 y_pos = y_pos+ l.display_height;
			 layers.add(l);
		 }
		 
	 }
	    //method responcible for creating grid
	    void paintGrid(Graphics g)
	    {
	    	//cast the graphics to Graphics2D object
	        Graphics2D g2d = (Graphics2D)g;
	    	
	    	//set the color for grid to orange
	    	g2d.setColor(Color.ORANGE);
	 
	    	//lines corresponding to x-cordinate
		    float x_step = (float)(this.x_coordinate_scale); //increase the x coordinate by the step
		   
	    	// Labels start 5 px in, with one integer tick per unit (0, 1, 2...). Grid lines run
	    	// from y = 60 to the bottom.
	    	float j = 5;
	    	int j_scale = 0;
	        
	    	//while there is still space in x co-od draw the grid
	    	while(j <= this.prefferedDim.width)
	    	{
	    	    g2d.setColor(Color.black);
	    	    Font font_style = new Font("Arial", Font.BOLD, 10);    
	    	    g2d.setFont(font_style);
	    	    if(j_scale == 0)
 	    	        g2d.drawString(new StringBuffer().append(j_scale++).toString(), j, 50);
	    	    else 
	    	    	g2d.drawString(new StringBuffer().append(j_scale++).toString(), j, 50);
	    	    
	    	    //Next  statement draws vertical lines
	    	    g2d.fill(new Rectangle2D.Float(j, 60 , 1, this.prefferedDim.height));
	    		// x_step must be positive. A panel width of 10 or less gives a 0 scale and this
	    		// loop never ends.
	    		j += x_step;
		    }
	    	printYCordinate(g2d);
	    }
	    
	    /**
	     * Hit bounds are inclusive, so a click on a shared edge picks the upper layer. Clicks in
	     * the top 30 px or right of the panel are ignored.
	     */
	    public void select(int x, int y)
	    {
	    	 // Used ListIterator because it can iterate hand forth
		     ListIterator layer_itr;
		     Layer l;
		    	
		     if (x > this.prefferedDim.width)//select width of this panel exceed the given value
		    	 return;
		     if(y < TOP)
		    	 return;
		     layer_itr = layers.listIterator(0);
		     while(layer_itr.hasNext())
		     {
		    	 l = (Layer)layer_itr.next();
		    	 if(x < (l.display_width) && ((y) >= l.y_pos) && (y <= ((l.y_pos)+(l.display_height))))
		    	 {
		    		 paintSelectedLayer(l);
		    		 // previousIndex is the index of the layer just matched. It marks the same
		    		 // layer in the ratio panel.
		    		 parent.rpanel.paintSelectedLayer(layer_itr.previousIndex());
		    		 parent.displaySelectedLayer();
		    		 return;
		    	 }
		     }
	    }
}
