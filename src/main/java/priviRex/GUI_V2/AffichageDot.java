/*
 * Shows a DOT graph file in a scrollable window and then lays it out with the external dot
 * program. The static GestionAffichage(String) stores the path in NomFichier, opens the file and
 * parses it into a Grappa Graph. On success it builds a DotFrame, calls LayoutAuto and shows the
 * frame. LayoutAuto runs the executable at ConfigurationPriviRex.PathDot on NomFichier, passes the
 * graph and process to GrappaSupport.filterGraph, and resizes the window from the graph's bounding
 * box. Because NomFichier is static and read only in LayoutAuto, the path must be stored before
 * the frame is laid out.
 */
package priviRex.GUI_V2;

import att.grappa.Graph;
import att.grappa.GrappaAdapter;
import att.grappa.GrappaConstants;
import att.grappa.GrappaPanel;
import att.grappa.GrappaSupport;
import att.grappa.Parser;

import priviRex.ConfigurationPriviRex;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public
class AffichageDot
implements GrappaConstants
{

  public
  AffichageDot()
  {
  }

  /**
   * Frame built for this instance's graph; it stays null when parsing fails.
   */
  private
  DotFrame frame
   =  null ;

  /**
   * Static, so it is shared by every instance and holds the path from the latest call. LayoutAuto
   * reads it to tell dot which file to lay out.
   */
  private  static  String NomFichier = null;


/**
 * The path is stored before the file is opened, so NomFichier changes even when FileInputStream
 * throws FileNotFoundException to the caller.
 */
public static
void GestionAffichage(String fichierDot)
throws FileNotFoundException
{
	  NomFichier = fichierDot;

	  // A new instance per call gives each file its own frame field and window.
	  new AffichageDot().GestionAffichage( new FileInputStream( fichierDot ) ) ;

}


private
  void GestionAffichage( InputStream is )
  {
    Exception  problem       =               null  ;

    // The parser is given System.err, so parse errors are written there as well as raised.
    Parser  program = new Parser ( is , System.err ) ;

    // Try-with-resources on the existing stream closes it whether parse succeeds or throws. Any
    // exception is kept in problem instead of propagating.
    try ( is )  { program.parse         (     )  ; }
    catch (Exception e){ problem = e ; }

    if( problem != null )
    {
      System.err.println( "Exception: " + problem.getMessage() ) ;
      problem.printStackTrace( System.err ) ;
      // A parse failure is only reported here; no window is opened for this file.
      return ;
    }

    Graph g = program.getGraph() ;

    // The error writer autoflushes on each println, so Grappa error messages appear on System.err
    // as soon as they are written.
    g.setEditable( true ) ;
    g.setErrorWriter( new PrintWriter( System.err , true )) ;


    frame = new DotFrame( g ) ;
   
    // Layout runs after the constructor has already shown the frame, so the window first appears
    // at 600x400 and is then resized to fit the laid-out graph.
    frame.LayoutAuto();

    frame.setVisible( true ) ;
  }
  
  
 
  /**
   * Inner, non-static class, so LayoutAuto can read the enclosing class's NomFichier.
   */
  class DotFrame
  extends JFrame
  implements ActionListener
{
Graph graph= null;
GrappaPanel gp;

 private static final long serialVersionUID = 78945658819393L;

JButton quit
  =  null ;

JPanel panel
  =  null ;

JScrollPane  jsp
 =   null ;

 /**
  * Starting width and height passed to initTaille from the constructor; LayoutAuto replaces them
  * with the graph's size.
  */
 int  LargeurFenetre
 =  600;

 int HauteurFenetre =  400;


/**
 * Shrinks a dimension to the screen size minus 80 only when it is larger than the screen; a value
 * equal to the screen size is kept. For example, on a 1920x1080 screen a request of 2400x900
 * becomes 1840x900. With centring, the frame is then placed at (40, 90).
 */
void initTaille(
	      int		LargeurF ,
	      int		HauteurF ,
	      boolean		Centrage )
{
	Dimension tailleEcran = Toolkit . getDefaultToolkit (  ). getScreenSize (  ) ;
    if ( LargeurF  >  ( int ) tailleEcran . getWidth (  ) )
    	LargeurF 
    	 = ( int ) tailleEcran . getWidth (  )  - 80 ;
    if ( HauteurF  >  ( int ) tailleEcran . getHeight (  ) )
    	HauteurF 
    	 = ( int ) tailleEcran . getHeight (  )  - 80 ;
    setSize (LargeurF , HauteurF  ) ;
    if ( Centrage )
    	setLocation (
  			    ( ( int ) tailleEcran .
  			     getWidth (  )  - LargeurF  ) / 2 ,
  			    ( ( int ) tailleEcran .
  			     getHeight (  )  - HauteurF  ) / 2 ) ;
}



public DotFrame( Graph theGraph)
  {

    super("Computed labelled transition system");
       graph = theGraph ;

       setResizable( true ) ;
       initTaille( LargeurFenetre , HauteurFenetre , true ) ;

       // Closing hides and disposes only this frame; the rest of the application keeps running.
       addWindowListener( new WindowAdapter(  ) 
			 {
			 public void windowClosing( final WindowEvent eventArg ) 
					     {
					     Window notreFenetre
					      = eventArg .
					       getWindow (  ) ;
					     notreFenetre .
					       setVisible( false ) ;

					     notreFenetre .
					       dispose (  ) ;
					     }
			   } ) ;
 
     jsp = new JScrollPane (  ) ;
      // Backing-store mode makes the viewport repaint from an off-screen image while scrolling
      // instead of redrawing the whole graph.
      jsp . getViewport (  ) .
	setScrollMode( JViewport . BACKINGSTORE_SCROLL_MODE ) ;

     gp = new GrappaPanel( theGraph ) ;
      gp . addGrappaListener( new GrappaAdapter(  ) ) ;

     // The graph is drawn at its natural scale, and the scroll pane handles graphs larger than the
     // window.
     gp. setScaleToFit( false ) ;

      GridBagLayout gbl = new GridBagLayout(  ) ;
      GridBagConstraints gc = new GridBagConstraints(  ) ;
      // The button spans the rest of its row, fills it horizontally and sits at the top-left of
      // the west panel.
      gc . gridwidth = GridBagConstraints . REMAINDER ;
      gc . fill = GridBagConstraints . HORIZONTAL ;
      gc . anchor = GridBagConstraints . NORTHWEST ;

      panel = new JPanel(  ) ;
      panel . setLayout( gbl ) ;

      quit = new JButton( "Back" ) ;
      gbl . setConstraints( quit , gc ) ;
      panel . add( quit  ) ;
      
      quit . addActionListener( this  ) ;

     getContentPane (  ) . add( "Center" , jsp  ) ;
      getContentPane (  ) . add( "West" , panel  ) ;
      setVisible( true  ) ;
      jsp . setViewportView( gp  ) ;

    }




/**
 * Lays out the graph through the dot process, then sizes the window to the result. If the process
 * cannot be started, the filtering step is skipped, but the window is still resized from the
 * graph's current bounding box.
 */
public
void LayoutAuto ()
{
   Object proc
    =  null ;

  try
  {
    // The command is passed as an array, so a path containing spaces stays a single argument.
    proc =  Runtime.getRuntime().exec( new String[] { ConfigurationPriviRex.PathDot, NomFichier } );

    }
  catch( Exception e )
  {
	System.err.println(
	 "Exception while setting up Process: "+
	 e.getMessage()+"\nTrying URLConnection..."
	) ;
	proc =  null ;
  }
  
    if( proc  != null ){
      if ( !GrappaSupport.filterGraph( graph, proc ) )
      {
	System.err.println( "ERROR: somewhere in filterGraph" ) ;
      }

      if ( proc  instanceof  Process)
	{
	 	try
	{
	      // Waits for dot to finish so that it has exited before the graph is repainted and
	      // measured. A non-zero exit code is only reported.
	      int exitcode = ( (Process)proc  ).waitFor() ;
	      if ( exitcode  !=  0 )
	      System.err.println( "WARNING: proc exit code is: "+
		 exitcode ) ;
	}
	catch( InterruptedException e )
	{
		  System.err.println(
		   "Exception while closing down proc: "+
		   e.getMessage()
		    ) ;
		   e.printStackTrace( System.err ) ;
	}

	}
  }

	proc =  null ;
    graph.repaint(  ) ;

	Rectangle2D rect = graph. getBoundingBox(  ) ;
        // The window is made a third larger than the laid-out graph. For example, a 300x150
        // bounding box gives a 400x200 window. initTaille then clamps that size to the screen.
        Double largeur2D = new Double(rect.getBounds (  ). getWidth (  ) )  * 4 / 3 ;
	Double hauteur2D = new Double(rect.getBounds (  ). getHeight (  ) )  * 4 / 3 ;
	initTaille( largeur2D . intValue(  ) ,  hauteur2D . intValue(  )  , true ) ;

}



	    /**
	     * Only the Back button is handled here; it disposes this frame, and the graph window has
	     * no other action.
	     */
	    public
	    void actionPerformed( ActionEvent event)
	    {
	      if( event . getSource(  ) instanceof JButton ){
	    	  JButton eventSource
	         = (JButton) event . getSource (  ) ;
	    	  
		      if( eventSource  == quit  )
			dispose (  ) ;
	      }
	    }


  }


}
