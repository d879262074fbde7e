/*
 * A progress window that shows generation output in a read-only monospaced text area, with a top
 * row of three buttons that start disabled. The two Display buttons open the DOT files whose paths
 * are held in static fields of MethodesNonFonctionnelles, using AffichageDot. Back, and the close
 * box, show the hidden parent frame again and dispose this one. A resize listener calls updateSize
 * to keep the frame at least 450x400.
 */
package priviRex.GUI_V2;

import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;

import javax.swing.JFrame;

public class ExecTrace extends javax.swing.JFrame {
	
   /**
    * Smallest width and height that updateSize allows, in pixels.
    */
   private static final int  minWidth = 450;
   private static final int  minHeight = 400;
    private JFrame fGene;

    /** Creates new form ExecTrace */
    /*@ requires fGene != null; */
    public ExecTrace(JFrame fGene) {
    	
    	// The position is taken from the parent before the parent is hidden.
    	setLocationRelativeTo(fGene);
    	
        fGene.setVisible(false);
        
        initComponents();
        
        this.setVisible(true);
        
        // Runs after pack and setVisible, so a preferred size smaller than the minimum is enlarged
        // straight away.
        updateSize();
        
        this.fGene=fGene;
        
        // Replaces the EXIT_ON_CLOSE set in initComponents, so closing this window no longer ends
        // the program; windowClosing handles it instead.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        this.addWindowListener(new java.awt.event.WindowListener(){
        	
        	public void windowActivated(WindowEvent event){
        
					event.getWindow().repaint();
        	}
        	
        	// Also runs after Back's dispose, so the parent is shown on every way of closing.
        	public void windowClosed(WindowEvent event){
        	
        			(ExecTrace.this.fGene).setVisible(true);
        		
        	
        	}

        	
        	// Shows the parent before disposing this window; dispose then fires windowClosed,
        	// which shows it again.
        	public void windowClosing(WindowEvent event){
        	
               	{
        			fGene.setVisible(true);
        			
                	 event.getWindow().dispose();
                 }
 
        
        	
        	}


        	
        	public void windowDeactivated(WindowEvent event){}
        	
        	
        	public void windowDeiconified(WindowEvent event){
        	
        		event.getWindow().repaint();
        	}

        	
        	public void windowOpened(WindowEvent event){
        	
        		event.getWindow().repaint();
        	}

        	public void windowIconified(WindowEvent arg0) {
        	}
        	
        
              });
    }
    
   
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        bVisualiserRaff = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        bVisualiserAbstr = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        bRetour = new javax.swing.JButton();
        barreDeroul = new javax.swing.JScrollPane();
        ResultatGeneration = new javax.swing.JTextArea();

        // This setting is replaced by DO_NOTHING_ON_CLOSE once the constructor finishes.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Work in progress");
        // Every resize, including one made by updateSize itself, checks the minimum size again.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

 bVisualiserRaff.setText("Display Refinement SLTS");
        // All three buttons start disabled, and nothing in this class enables them. The fields are
        // public.
        bVisualiserRaff.setEnabled(false);
        bVisualiserRaff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bVisualiserRaffActionPerformed(evt);
            }
        });
        jPanel3.add(bVisualiserRaff);

        jPanel1.add(jPanel3, java.awt.BorderLayout.EAST);

       bVisualiserAbstr.setText("Display Machine SLTS");
        bVisualiserAbstr.setEnabled(false);
        bVisualiserAbstr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bVisualiserAbstrActionPerformed(evt);
            }
        });
        jPanel2.add( bVisualiserAbstr);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        bRetour.setText("Back to main menu");
        bRetour.setEnabled(false);
        bRetour.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bRetourActionPerformed(evt);
            }
        });
        jPanel4.add(bRetour);

        jPanel1.add(jPanel4, java.awt.BorderLayout.WEST);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        // Sets the preferred size to 80 columns by 5 rows, in a fixed-width font, so that columns
        // of output line up.
        ResultatGeneration.setColumns(80);
        ResultatGeneration.setEditable(false);
        ResultatGeneration.setFont(new java.awt.Font("DejaVu Sans Mono", java.awt.Font.PLAIN, 13));
        ResultatGeneration.setRows(5);
        ResultatGeneration.setDoubleBuffered(true);
        barreDeroul.setViewportView(ResultatGeneration);

        getContentPane().add(barreDeroul, java.awt.BorderLayout.CENTER);

        pack();
    }

    
    /**
     * The do/while(false) runs once and stops at the first dimension below its minimum. largeurR
     * is always assigned first, because the width test runs before any break. For example, 300x500
     * becomes 450x500 and 500x200 becomes 500x400. The resize event this triggers then finds both
     * values in range and does nothing.
     */
    public void updateSize(){
    	
    	    	
    	int largeurR ;
    	
    	boolean redim = false;
    	
    	do
    	{
    	if((largeurR = getWidth()) < minWidth)
    	{
    		redim = true;
    		break;
    	}
    	
    	if(getHeight() < minHeight)
    	{
    		redim = true;
    		break;
    	}
    	
    	}
    	while(false);
    	
    	if(redim)
    	{
    		setSize(Math.max(largeurR , minWidth), Math.max(getHeight(), minHeight));
    	}
    	
    	}
    
    
    
    
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        updateSize();
    }
    
    private void bRetourActionPerformed(java.awt.event.ActionEvent evt) {
        fGene.setVisible(true);
        dispose();
    }
    
    /**
     * Does nothing while the path is null. A missing file is reported only on System.err, and
     * parse errors are reported inside AffichageDot.
     */
    private void bVisualiserAbstrActionPerformed(java.awt.event.ActionEvent evt) {
    	if(priviRex.MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot!=null)
    	try
    	{
    	AffichageDot.GestionAffichage(priviRex.MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot);
    	}
    	catch(FileNotFoundException e)
    	{
    		System.err.println("File NotFound\n");
    		
    	}
     }
    
    /**
     * Same handling as the machine view, using the refinement path instead.
     */
    private void bVisualiserRaffActionPerformed(java.awt.event.ActionEvent evt) {
    	if(priviRex.MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot!=null)
    	try
    	{
    	AffichageDot.GestionAffichage(priviRex.MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot);
    	}
    	catch(FileNotFoundException e)
    	{
    		System.err.println("File NotFound\n");
    		
    	}
     }
 
  
    /**
     * Public, so code outside this class can reach the buttons and the output area directly.
     */
    public javax.swing.JButton bRetour;
    public javax.swing.JButton bVisualiserAbstr;
    public javax.swing.JButton bVisualiserRaff;
    public javax.swing.JScrollPane barreDeroul;
    
    public javax.swing.JTextArea ResultatGeneration;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    
   
}
