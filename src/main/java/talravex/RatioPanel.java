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
 * Draws each depth layer as a bar whose width comes from get_ratio and whose height comes from
 * get_depth.
 */
public class RatioPanel extends DataPanel 
{
	private static final long serialVersionUID = 1L;

	public RatioPanel(int width, int height, DisplayDataPanel pane_r) 
	{
		super(pane_r);
		this.prefferedDim = new Dimension(width,height);//compute the dimension for this panel
        setPreferredSize(prefferedDim); //set the preferred dimension for this panel
        setMinimumSize(prefferedDim);
        setMaximumSize(prefferedDim);
        
        //calculate the scaling of the window
        this.x_limit = prefferedDim.width - 10;
        // 10 px are kept on the right and 30 px at the top for the label.
        this.y_limit = prefferedDim.height - TOP;
        
        // The X axis spans 0 to 2, so a width of 210 gives 100 px per unit. The Y scale is px per
        // km: a height of 530 with a 100 km limit gives 5 px/km.
        this.x_coordinate_scale = Utils.roundTwoDecimals(this.x_limit/2.0);
        this.y_coordinate_scale = Utils.roundTwoDecimals((double)this.y_limit/pane_r.parent.depth_limit_km);
        //add a label for the panel
        label = new JLabel("Vp/Vs Ratio", JLabel.CENTER);
        label.setFont(new Font("Arial", Font.BOLD, 12));
        add(label);
        
        loadLayers();
	}
 
	 //load the layers from the depth layers
	 void loadLayers()
	 {
		 // Layers follow the order of parent.depthLayers, which keeps list indexes aligned with
		 // VelocityPanel.
		 layers = Collections.synchronizedList(new LinkedList());
		 
		 Layer l;
		 ListIterator depth_itr = this.parent.depthLayers.listIterator();
		 int count = 0;
		 while(depth_itr.hasNext() ) //check if the next element is available return true
		 {
			 DepthLayer dp = (DepthLayer)depth_itr.next(); //get the next element
			 l = new Layer(dp,count++);
			 
			 //set the width and height of the layer
			 l.width = dp.get_ratio();
			 l.display_width = x_coordinate_scale*l.width;
			 
			 l.height = dp.get_depth();
			 l.display_height = y_coordinate_scale*l.height;
			 
			 l.x_pos = x_pos;
			 l.y_pos = y_pos;
			 // Layers stack downward. Display heights 10 and 20 starting at 0 give y_pos 0 and 10,
			 // and the next layer starts at 30.
			 y_pos = y_pos+ l.display_height;
			 
			 layers.add(l);
		 }
		 
	 }
	 
	 //User select some screen
	 public void select(int x, int y)
	 {
		// Used ListIterator because it can iterate hand forth
	     ListIterator layer_itr;
	     Layer l;
	    	
	     if (x > this.prefferedDim.width)//select width of this panel exceed the given value
	    	 return;
	     // Clicks in the top 30 px, where the label sits, never select a layer.
	     if(y < TOP)
	    	 return;
	     layer_itr = layers.listIterator(0);
	     while(layer_itr.hasNext())
	     {
	    	 l = (Layer)layer_itr.next();
	    	 // Bounds are inclusive, so a click on a shared edge selects the upper layer because
	    	 // the first match returns.
	    	 if(x < (l.display_width) && ((y) >= l.y_pos) && (y <= ((l.y_pos)+(l.display_height))))
	    	 {
	    		 paintSelectedLayer(l);
	    		 // previousIndex is the index of the layer just returned by next(). It selects the
	    		 // same layer in the other panel.
	    		 parent.vpanel.paintSelectedLayer(layer_itr.previousIndex());
	    		 
	    		 parent.displaySelectedLayer();
	    		 return;
	    	 }
	     }
	 }
	 
		//method responcible for creating grid
	    void paintGrid(Graphics g)
	    {
	    	//cast the graphics to Graphics2D object
	        Graphics2D g2d = (Graphics2D)g;
	    	
	    	//set the color for grid to orange
	    	g2d.setColor(Color.ORANGE);
	    	
		    // Ticks fall every half unit, labelled 0.0, 0.5, 1.0 and so on. A panel width of 10 or
		    // less gives a 0 step and this loop never ends.
		    float x_step = (float)(this.x_coordinate_scale); //increase the x coordinate by the step
	    	float j = 5;
	    	float j_scale = 0.0f;
	        
	    	//while there is still space in x co-od draw the grid
	    	while(j <= this.prefferedDim.width)
	    	{	    		
	    	    g2d.setColor(Color.black);
	    	    Font font_style = new Font("Arial", Font.BOLD, 10);    
	    	    g2d.setFont(font_style);
	    	    if(j_scale == 0)
	    	    	g2d.drawString(new StringBuffer().append(j_scale).toString(), j, 50);
	    	    else 
	    	    	g2d.drawString(new StringBuffer().append(j_scale).toString(), j-5, 50);

	    	    //Next  statement draws vertical lines
	    	    g2d.fill(new Rectangle2D.Float(j, 60, 1, this.prefferedDim.height));
	    		j += (x_step/2);
	    		j_scale += 0.5;
		    }
	    	printYCordinate(g2d);
	    }
}
