package talravex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the HTML manual from doc/ relative to the working directory, with an OK button that closes
 * the window.
 */
public class ReadmeFrame extends JFrame{

	private static final long serialVersionUID = 1L;
	String ReadmeFilePath = "IRFFM_info";

    public ReadmeFrame() {
	try {
	    String fileName =  "doc/IRFFM_info_and_manual.html";	    
	    File htmlFile = new File(fileName);
	    // If the file cannot be opened, the exception is caught and the frame is left without its
	    // content.
	    URL myhtmlUrl = htmlFile.toURL();
	    Utils.print(myhtmlUrl.toString());
	    JEditorPane htmlPane = new JEditorPane(myhtmlUrl);
	    htmlPane.setEditable(false);
	    getContentPane().setLayout(new BorderLayout());

	    JScrollPane areaScrollPane = new JScrollPane(htmlPane);
		JPanel readmeButtons = new JPanel();
		    readmeButtons.setLayout(new FlowLayout());
		    JButton okButton = new JButton("OK");		    	    
		    okButton.addActionListener(new ReadmeButtonListener());
		    readmeButtons.add(okButton);
		    
	    getContentPane().add(areaScrollPane, BorderLayout.CENTER);
	    getContentPane().add(readmeButtons, BorderLayout.SOUTH);
	    
	} catch (Exception e) {
	    Utils.print("Error displaying ");
	    Utils.print(e.getMessage());
	}
    }
    
    /**
     * Colour is applied to the content pane, because that pane covers the frame's own background.
     */
    public void setBackground(Color cl){
    	getContentPane().setBackground(cl);
    }
    
    /**
     * Returns the file's lines joined by the platform line separator, with one after the last line
     * too. The default charset is used. On a read error the text read so far is returned, or an
     * empty string if the open failed.
     */
    public String getContents(File aFile) {
    	        StringBuffer contents = new StringBuffer();
    	        BufferedReader input =  null;
    	        try {
    	          //use buffering, reading one line at a time
    	          //FileReader always assumes default encoding is OK!
    	          input = new BufferedReader( new FileReader(aFile) );
    	          String line = null; //not declared within while loop
    	          /*
    	          * readLine is a bit quirky :
    	          * it returns the content of a line MINUS the newline.
    	          * it returns null only for the END of the stream.
    	          * it returns an empty String if two newlines appear in a row.
    	          */
    	          while (( line = input.readLine()) != null){
    	            contents.append(line);
    	            contents.append(System.getProperty("line.separator"));
    	          }
    	        }
    	        catch (Exception ex){
    	          ex.printStackTrace();
    	        }
    	        finally {
    	          try {
    	            if (input!= null) input.close();
    	          }
    	          catch (IOException ex){
    	            ex.printStackTrace();
    	          }
    	        }
    	 
    	        return contents.toString();
    	      }
    
    	private class ReadmeButtonListener implements ActionListener{
    		
    		public void actionPerformed(ActionEvent e){
    			// The button's action command defaults to its text, so only the "OK" button
    			// matches here.
    			if (e.getActionCommand().equals("OK")){
    				dispose();
    			}
    			if (e.getActionCommand().equals("About FRF")){
    			}
    		}
    	}
}
