/*
 * Shows a Graphviz dot graph in a Swing window using the Grappa library. The static
 * GestionAffichage(String) stores the path in the static NomFichier, opens the file and passes the
 * stream to the instance method, which parses it and builds a DotFrame. That frame shows itself,
 * and then LayoutAuto runs the external dot program on NomFichier, reads the positioned graph back
 * and resizes the window to fit the drawing. The path must therefore be stored before the frame is
 * built. main accepts exactly one file path.
 */
package priviRex.GUI;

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
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;




public class AffichageDot implements GrappaConstants {

    public DotFrame frame = null ;
    public static String NomFichier = null ;

    public static void main(String[] args) {
        // Any argument count other than one prints the usage line and ends the process with status
        // 1.
        if (args.length>1 || args.length<1) {
            System.err.println("USAGE: java AffichageDot [input_graph_file]");
            System.exit(1);
            return;
        }
        
        if (args.length==1) {
        	try{
        		GestionAffichage(args[0]) ;
        	} catch (FileNotFoundException e) {
        		// FileInputStream throws this when the path is missing, is a directory or cannot
        		// be opened, and the process then ends with status 1.
        		System.err.println(e.toString());
        		System.exit(1);
        		return;
        	}
        } 
    }
    
    AffichageDot(){
    }
    
    public static void GestionAffichage(String NomDuFichier) throws FileNotFoundException {
    	// This must happen before the frame is built, because LayoutAuto passes this static path
    	// to dot rather than the stream. Each call replaces the path used by any frame created
    	// after it.
    	NomFichier = NomDuFichier ;
    	FileInputStream in = new FileInputStream(NomDuFichier);
    	new AffichageDot().GestionAffichage(in);
    }
    
    /**
     * A parse failure is reported on System.err and no window is opened; the stream is closed
     * once read.
     */
    void GestionAffichage(InputStream in) {
        Parser program = new Parser(in, System.err);
        try (in) {
            program.parse();
        } catch (Exception ex) {
            System.err.println("Exception: "+ex.getMessage());
            ex.printStackTrace(System.err);
            return;
        }
        
        Graph graph = program.getGraph();
        // The error writer flushes on each println, so Grappa messages appear at once on
        // System.err.
        graph.setEditable(true);
        graph.setErrorWriter(new PrintWriter(System.err, true));
        // The DotFrame constructor already makes the window visible at its default size.
        // LayoutAuto then resizes and recentres it around the laid-out graph.
        frame = new DotFrame(graph);
        frame.LayoutAuto() ;
        frame.setVisible(true) ;
    }
    
    /**
     * Window holding the graph in a scrollable GrappaPanel, with a Retour button on its west side
     * that closes only this window.
     */
    class DotFrame extends JFrame implements ActionListener {
        GrappaPanel gp;
        Graph graph = null;
        private static final long serialVersionUID = 78945658819393L;
        JButton quit = null ;
        JPanel panel = null ;  
        JScrollPane jsp = null ;
        
        /**
         * Starting size, used until LayoutAuto knows the graph's bounding box.
         */
        int LargeurFenetre = 600 ;
        int HauteurFenetre = 400 ;
        
        /**
         * Each dimension larger than the screen is cut to the screen size minus 80, and a smaller
         * one is kept as it is. On a 1920x1080 screen, 2000x500 becomes 1840x500; when centred, it
         * is placed at ((1920-1840)/2, (1080-500)/2) = (40, 290).
         */
        void initTaille(int largeur, int hauteur, boolean centrer)
        {
        	Dimension dim =  Toolkit.getDefaultToolkit().getScreenSize();
        	int largeurEcran = (int)dim.getWidth() ;
        	int hauteurEcran = (int)dim.getHeight() ;
        	int width  = largeur ;
        	int height = hauteur ;
        	
        	if (width > largeurEcran)
        		width = largeurEcran - 80 ;
        	if (height > hauteurEcran)
        		height = hauteurEcran - 80 ;
        	setSize(width, height) ;
        	
        	if (centrer)
        	{
        		setLocation((largeurEcran - width) / 2, (hauteurEcran - height) / 2) ;
        	}
        }        
           
        public DotFrame(Graph graph) {
            super("Systeme de transition etiquete produit");
            this.graph = graph;
            this.setResizable(true);            
            
            initTaille(LargeurFenetre, HauteurFenetre, true) ;            
            
            // Recherche de l'icone dans les entrees du classpath
            String cheminComplet  = System.getProperty("java.class.path") ;
            int debut = 0 ;
            // The first class-path entry runs up to the first ':', or is the whole class path when
            // there is none. The icon is looked for at entry + "/../icons/PriviRex-V2.gif", so for
            // "lib/app.jar:bin" the first try is "lib/app.jar/../icons/PriviRex-V2.gif".
            int fin = cheminComplet.indexOf(":") ;
            if (fin < 0)
            	fin = cheminComplet.length() ;
            String cheminJar = cheminComplet.substring(debut, fin) ;
            File iconePriviRex = new File(cheminJar + "/../icons/PriviRex-V2.gif") ;
            // Moves to the next ':'-delimited entry until the icon exists or the last entry has
            // been tried.
            while (!iconePriviRex.exists() && fin > debut)
            {
            	debut = fin + 1 ;
            	fin = cheminComplet.indexOf(":", debut) ;
            	if (fin < 0)
            		fin = cheminComplet.length() ;
            	// After the last entry, debut passes fin, so no new File is built and the loop
            	// ends with the last candidate.
            	if (fin > debut)
            	{
            		cheminJar = cheminComplet.substring(debut, fin) ;
            		iconePriviRex = new File(cheminJar + "/../icons/PriviRex-V2.gif") ;
            	}
            }
            if (iconePriviRex.exists())
            {
            	try
            	{
            		// Resolves the '..' in the icon path before Toolkit loads it.
            		cheminJar = iconePriviRex.getCanonicalPath() ;
            	}
            	catch(IOException ioe)
            	{
            	}
            	Image imagePriviRex = Toolkit.getDefaultToolkit().getImage(cheminJar);
            	setIconImage(imagePriviRex);
            }            
            
            // Closing this window through the title bar ends the whole JVM with status 0, whereas
            // the Retour button only disposes the frame.
            addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    Window w = evt.getWindow();
                    w.setVisible(false);
                    w.dispose();
                    System.exit(0);
                }
            });
            
            jsp = new JScrollPane() ;
            // Backing-store mode keeps an offscreen copy of the view, so scrolling redraws less of
            // the graph.
            jsp.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE) ;
            
            gp = new GrappaPanel(graph);
            gp.addGrappaListener(new GrappaAdapter());
            // With scaling off, the graph keeps its natural size and is reached by scrolling.
            gp.setScaleToFit(false) ;
            
            GridBagLayout gbl = new GridBagLayout(); 
            GridBagConstraints gbc = new GridBagConstraints();
            // REMAINDER puts each component on its own row; the button fills the column's width
            // and sits at its top-left.
            gbc.gridwidth = GridBagConstraints.REMAINDER; 
            gbc.fill = GridBagConstraints.HORIZONTAL; 
            gbc.anchor = GridBagConstraints.NORTHWEST ;
           
            panel = new JPanel() ;
            panel.setLayout(gbl) ;
            
            quit = new JButton("Retour") ;
            gbl.setConstraints(quit, gbc);            
            panel.add(quit) ;
            quit.addActionListener(this) ;

            // These are string constraints for the content pane's BorderLayout: the graph takes
            // the centre and the button column takes the west edge.
            getContentPane().add("Center", jsp) ;
            getContentPane().add("West",panel) ;
            setVisible(true) ;
            
            // The panel is put into the viewport after the frame has already been made visible.
            jsp.setViewportView(gp) ;
            
        }
        
        /**
         * Lays out the graph with the external program named by ConfigurationPriviRex.PathDot, run
         * on the file in NomFichier, then sizes the window to the result. If the process cannot be
         * started, an error is printed and the window is sized from the graph as parsed.
         */
        public void LayoutAuto()
        {
            Process proc;
            try {
                // The array form of exec passes the path as a single argument, so spaces in it do
                // not split it.
                proc = Runtime.getRuntime().exec(new String[] {ConfigurationPriviRex.PathDot, AffichageDot.NomFichier});
            } catch (Exception e) {
                System.err.println("Exception while setting up Process: "+e.getMessage()+"\n"+"Trying URLConnection...");
                proc = null; 
            }
            if (proc != null) { 
                // GrappaSupport.filterGraph exchanges the graph with the process and updates graph
                // from what dot returns. A false result is only reported.
                if (!GrappaSupport.filterGraph(graph,proc)) 
                    System.err.println("ERROR: somewhere in filterGraph");
                if (proc instanceof Process) {
                    try {
                        // The wait comes after filterGraph has read the process output, and a
                        // nonzero exit code only produces a warning.
                        int retval = proc.waitFor();
                        if (retval != 0) 
                            System.err.println("WARNING: proc exit code is: "+retval);
                    } catch (InterruptedException e) {
                        System.err.println("Exception while closing down proc: "+e.getMessage());
                        e.printStackTrace(System.err);
                    }
                }
                proc = null; 
            }
            
            this.graph.repaint();
            
            Rectangle2D RectFenetre = this.graph.getBoundingBox();
            // The window size is the bounding box enlarged by a third: a 300x150 box asks for
            // 400x200. intValue truncates any fraction before initTaille clamps and centres the
            // window.
            Double largeur = new Double(RectFenetre.getBounds().getWidth())*4/3;
            Double hauteur = new Double(RectFenetre.getBounds().getHeight())*4/3;
            initTaille(largeur.intValue(), hauteur.intValue(), true);
        }
        
        /**
         * The Retour button only disposes this frame and leaves the JVM running, unlike closing
         * through the title bar.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (evt.getSource() instanceof JButton && evt.getSource() == quit) 
            {
                this.dispose() ;
            }
        }
    }
}
