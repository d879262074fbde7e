/*
 * A two-tab cleanup window for Atelier B projects and temporary directories. It hides the parent
 * frame fGene while it is open. Each tab has a checkbox list filled by the shared
 * PrimitivesNettoyage instance, a select/unselect-all toggle and a delete button. The delete
 * button removes the checked entries and then calls InitList again so that the list reflects what
 * is left. Every way out of the window, whether through a Main menu button or the close box, shows
 * fGene again and disposes this frame.
 */
package priviRex.GUI_V2;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class CleanUpFrame extends javax.swing.JFrame {
	
    /**
     * Parent window, hidden during the constructor and made visible again on every exit path.
     */
    private JFrame fGene;
    
    /**
     * A single helper fills and deletes for both tabs; the type string passed to InitList selects
     * projects or directories.
     */
    private PrimitivesNettoyage primitivesNet
    = new PrimitivesNettoyage() ;
    
    /** Creates new form CleanUpFrame */
    /*@ requires fGene != null; ensures isVisible == true; */
    public CleanUpFrame(JFrame fGene) {
        
    	// The position is taken from the parent while it is still visible and before the parent is
    	// hidden.
    	setLocationRelativeTo(fGene);
    	
        fGene.setVisible(false);
        
        this.fGene = fGene;
        
        // Builds the tabs with one placeholder checkbox per list; InitList replaces these
        // placeholders below.
        initComponents();
        
        // Closing must not hide the frame by default, because the windowClosing handler has to
        // restore fGene before it disposes.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        this.addWindowListener(new java.awt.event.WindowListener(){
        	
        	public void windowActivated(WindowEvent event){
        	  do
        		event.getWindow().repaint();
        		while(false);
        		}
        	
        	// Runs after any dispose, including the Main menu buttons, so the parent is shown
        	// again even when the close box was not used.
        	public void windowClosed(WindowEvent event){
        		do
        		(CleanUpFrame.this.fGene).setVisible(true);
        		while(false);
        	
        	}

        	
        	// The parameter fGene is captured here; it is the same frame that is stored in the
        	// field.
        	public void windowClosing(WindowEvent event){
        	
        		do
               	{
        			fGene.setVisible(true);
        			
                	 event.getWindow().dispose();
                 }
        		
        		while(false);
        	
        	}


        	
        	public void windowDeactivated(WindowEvent event){}
        	
        	
        	public void windowDeiconified(WindowEvent event){
        		do
        		event.getWindow().repaint();
        		while(false);
        	}

        	
        	public void windowOpened(WindowEvent event){
        		do
        		event.getWindow().repaint();
        		while(false);
        	}

        	public void windowIconified(WindowEvent arg0) {
        	}
        	
        
              });
        
        // InitList treats only the exact string "projet" as the project list, so any other value,
        // such as "Directory", selects the directory listing.
        primitivesNet.InitList(DirectoriesList,"Directory",SelectAllDirBtn,DelDirBtn);
        
        primitivesNet.InitList(ABProjectsList,"projet",SelectAllProjectBtn,DelProjectBtn);

        // The window is shown only after both lists have been filled, so the placeholder
        // checkboxes are never visible.
        setVisible(true);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        SelectAllProjectBtn = new javax.swing.JButton();
        DelProjectBtn = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        ABProjectsList = new javax.swing.JPanel();
        jCheckBox9 = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        SelectAllDirBtn = new javax.swing.JButton();
        DelDirBtn = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        DirectoriesList = new javax.swing.JPanel();
        jCheckBox26 = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Keeps the window at least 400x300 even when pack computes a smaller preferred size.
        setMinimumSize(new java.awt.Dimension(400, 300));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setText("<html><b>List of Atelier B projects found</b></html>");
        jPanel1.add(jLabel1, java.awt.BorderLayout.PAGE_START);

        SelectAllProjectBtn.setText("Select all");
        // The select-all and delete buttons stay disabled until InitList finds at least one entry.
        SelectAllProjectBtn.setEnabled(false);
        SelectAllProjectBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectAllProjectBtnActionPerformed(evt);
            }
        });
        jPanel3.add(SelectAllProjectBtn);

        DelProjectBtn.setText("Delete selected Projects");
        DelProjectBtn.setEnabled(false);
        DelProjectBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DelProjectBtnActionPerformed(evt);
            }
        });
        jPanel3.add(DelProjectBtn);

        jButton2.setText("Main menu");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        // A vertical BoxLayout stacks one checkbox per line inside the scroll pane; InitList sets
        // the same layout again when it rebuilds the list.
        ABProjectsList.setLayout(new javax.swing.BoxLayout(ABProjectsList, javax.swing.BoxLayout.Y_AXIS));

        // Placeholder only; InitList's removeAll removes it before real entries are added.
        jCheckBox9.setText("jCheckBox1");
        ABProjectsList.add(jCheckBox9);

        jScrollPane1.setViewportView(ABProjectsList);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Atelier B Projects", jPanel1);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jLabel2.setText("<html><b>List of temporary directories found</b></html>");
        jPanel4.add(jLabel2, java.awt.BorderLayout.PAGE_START);

        SelectAllDirBtn.setText("Select all");
        SelectAllDirBtn.setEnabled(false);
        SelectAllDirBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectAllDirBtnActionPerformed(evt);
            }
        });
        jPanel5.add(SelectAllDirBtn);

        DelDirBtn.setText("Delete selected Projects");
        DelDirBtn.setEnabled(false);
        DelDirBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DelDirBtnActionPerformed(evt);
            }
        });
        jPanel5.add(DelDirBtn);

        jButton6.setText("Main menu");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton6);

        jPanel4.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        DirectoriesList.setLayout(new javax.swing.BoxLayout(DirectoriesList, javax.swing.BoxLayout.Y_AXIS));

        jCheckBox26.setText("jCheckBox1");
        DirectoriesList.add(jCheckBox26);

        jScrollPane2.setViewportView(DirectoriesList);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Temporary directories", jPanel4);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from its tabs, within the minimum size set above.
        pack();
    }
    
    /**
     * Both Main menu buttons behave the same: they show the parent and then dispose, which also
     * triggers windowClosed.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
    	   fGene.setVisible(true);
            dispose();
    }
    
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    	   fGene.setVisible(true);
            dispose();
    }
    
    /**
     * Toggle state for the directory tab. InitList does not reset it, so it keeps its value across
     * reloads.
     */
    private boolean isAllDirSelected = false;
    
    /**
     * Flips the flag, then sets every checkbox in the list to the new value and skips other
     * components, such as the "none found" label. For example, the first click checks all boxes
     * and relabels the button "Unselect all"; the second click clears them and restores "Select
     * all".
     */
    private void SelectAllDirBtnActionPerformed(java.awt.event.ActionEvent evt) {
    	Component[] tabComponents = DirectoriesList.getComponents() ;
    	
    	isAllDirSelected = ! isAllDirSelected;
    	
    	// Parcourir tous les composants
    	for(int i=0; i<tabComponents.length; i++)
        {	
        	if(tabComponents[i] instanceof javax.swing.JCheckBox)
        		((javax.swing.JCheckBox) tabComponents[i]).setSelected(isAllDirSelected);
        }
        
        if(isAllDirSelected) 
                SelectAllDirBtn.setText("Unselect all");
            else 
            	SelectAllDirBtn.setText("Select all");
    }
    private javax.swing.JPanel ABProjectsList;
    private javax.swing.JButton DelDirBtn;
    private javax.swing.JButton DelProjectBtn;
    private javax.swing.JPanel DirectoriesList;
    private javax.swing.JButton SelectAllDirBtn;
    private javax.swing.JButton SelectAllProjectBtn;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton6;
    private javax.swing.JCheckBox jCheckBox26;
    private javax.swing.JCheckBox jCheckBox9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
	/**
	 * Toggle state for the project tab, handled the same way as isAllDirSelected.
	 */
	private boolean isAllProjectSelected = false;
    
    private void SelectAllProjectBtnActionPerformed(java.awt.event.ActionEvent evt) {
    	// Reads the components currently in the panel, so it always acts on the latest list built
    	// by InitList.
    	Component[] tabComponents = ABProjectsList.getComponents() ;
    	
    	
    	isAllProjectSelected = ! isAllProjectSelected;
    	
    	// Parcourir tous les composants
    	for(int i=0; i<tabComponents.length; i++)
        {		
    		if(tabComponents[i] instanceof javax.swing.JCheckBox)
    			
    			( ( javax.swing.JCheckBox ) tabComponents[ i ] ).setSelected( isAllProjectSelected );
        }
        
        if( isAllProjectSelected ) 
        	SelectAllProjectBtn.setText( "Unselect all" ) ;
            else 
            	SelectAllProjectBtn.setText( "Select all" ) ;
    }

 
  
    /**
     * Deletes the checked projects, then queries again and rebuilds the list, so entries that were
     * removed disappear and the buttons are re-enabled or disabled to match.
     */
    private void DelProjectBtnActionPerformed(java.awt.event.ActionEvent evt) {
      primitivesNet.supprimerLesProjetsSelectionnes(ABProjectsList);
      primitivesNet.InitList(ABProjectsList,"projet",SelectAllProjectBtn,DelProjectBtn);
    }
    
    /**
     * Same order as for projects: each checked directory is removed, then the directory listing is
     * rebuilt.
     */
    private void DelDirBtnActionPerformed(java.awt.event.ActionEvent evt) {
    	primitivesNet.supprimerLesDossiersSelectionnes(DirectoriesList);
    	primitivesNet.InitList(DirectoriesList,"Directory",SelectAllDirBtn,DelDirBtn);
    }
    
}
