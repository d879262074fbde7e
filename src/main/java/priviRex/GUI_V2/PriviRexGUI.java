/*
 * Builds the PriviRex main window and starts transition-system generation from it. Text fields
 * with Browse buttons take a B machine, a B refinement and two oracle files, and tabs hold
 * sliders, checkboxes and combo boxes for the proof level, output formats, symbols and
 * experimental flags. The constructor calls initComponents to create and wire every widget, then
 * stores the frame's minimum size in static fields that updateSize uses to clamp resizes and widen
 * the path fields. Change listeners keep the slider captions, the cleanup checkbox, the HTML
 * checkbox and the tactics list in step with the current choices. lancement_Generation copies the
 * widget state into static flags of MethodesNonFonctionnelles, swaps this frame for an ExecTrace
 * window, sends the shared terminal output there and runs the generation synchronously.
 */
package priviRex.GUI_V2;

import priviRex.MethodesNonFonctionnelles;
import priviRex.priviRex_2;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Interface graphique principale de PriviRex : choix des fichiers B,
 * des options et lancement de la génération des systèmes de transitions.
 */
public class PriviRexGUI extends JFrame {
    
    /**
     * Creates new form PriviRexGUI
     */
    public PriviRexGUI() {
		super();
        initComponents();
		// The minimum size is read only after initComponents, which sets it to 590x400, so
		// minWidth and minHeight become the floor that updateSize enforces on every later resize.
		Dimension MinSize = getMinimumSize();
		minWidth = MinSize.width;
		minHeight = MinSize.height;
		
		// Valeurs initiales
		MaJAffichageTactiques();
	}

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

    	// Widgets are created first and configured below. Every field must exist before any
    	// listener fires, because the handlers read sibling widgets such as CleanFilesCheck and
    	// HTMLCheck.
    	buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        MachineName = new JTextField();
        jButton1 = new JButton();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        RefinementName = new JTextField();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel9 = new JPanel();
        POSlider = new JSlider();
        GenerationLabel = new JLabel();
        jLabel3 = new JLabel();
        jPanel11 = new JPanel();
        jLabel7 = new JLabel();
        jPanel15 = new JPanel();
        VerboseCheck = new JCheckBox();
        CleanFilesCheck = new JCheckBox();
        ABInThreadCheck = new JCheckBox();
        jPanel10 = new JPanel();
        Force = new JSlider();
        GenerationLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jPanel5 = new JPanel();
        jPanel19 = new JPanel();
        jLabel9 = new JLabel();
        jPanel20 = new JPanel();
        DOTCheck = new JCheckBox();
        HTMLCheck = new JCheckBox();
        GXLCheck = new JCheckBox();
        jPanel21 = new JPanel();
        jLabel10 = new JLabel();
        jPanel22 = new JPanel();
        jPanel18 = new JPanel();
        jLabel8 = new JLabel();
        SymbolTrue = new JComboBox();
        jPanel23 = new JPanel();
        jLabel11 = new JLabel();
        SymbolFalse = new JComboBox();
        jPanel24 = new JPanel();
        jLabel12 = new JLabel();
        SymbolDefault = new JComboBox();
        jPanel25 = new JPanel();
        jPanel6 = new JPanel();
        jPanel12 = new JPanel();
        jLabel5 = new JLabel();
        MachineOracleName = new JTextField();
        jButton6 = new JButton();
        jPanel13 = new JPanel();
        jLabel6 = new JLabel();
        RefinementOracleName = new JTextField();
        jButton7 = new JButton();
        jPanel14 = new JPanel();
        jPanel16 = new JPanel();
        VerifyOracles = new JRadioButton();
        DoNotVerifyOracles = new JRadioButton();
        jPanel7 = new JPanel();
        jPanel17 = new JPanel();
        DisjointedStatesCheck = new JCheckBox();
        InteractiveCheck = new JCheckBox();
        UsedInteractiveTactics = new JLabel();
        ClustersUseCheck = new JCheckBox();
        DebugCheck = new JCheckBox();
        jPanel8 = new JPanel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The constructor reads this 590x400 value back as minWidth and minHeight, so changing it
        // also changes the clamp applied in updateSize.
        setMinimumSize(new java.awt.Dimension(590, 400));
        // Each resize is routed to formComponentResized, which defers updateSize to a later event.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setMinimumSize(new java.awt.Dimension(400, 80));
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 80));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jLabel1.setText("B Machine");
        jLabel1.setMaximumSize(new java.awt.Dimension(90, 17));
        jLabel1.setMinimumSize(new java.awt.Dimension(90, 17));
        jLabel1.setPreferredSize(new java.awt.Dimension(90, 17));
        jPanel3.add(jLabel1);

        MachineName.setMinimumSize(new java.awt.Dimension(200, 23));
        MachineName.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel3.add(MachineName);

        jButton1.setText("Browse");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton1);

        jPanel1.add(jPanel3);

        jLabel2.setText("B Refinement");
        jLabel2.setMaximumSize(new java.awt.Dimension(90, 17));
        jLabel2.setMinimumSize(new java.awt.Dimension(90, 17));
        jLabel2.setPreferredSize(new java.awt.Dimension(90, 17));
        jPanel4.add(jLabel2);

        RefinementName.setMinimumSize(new java.awt.Dimension(200, 23));
        RefinementName.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel4.add(RefinementName);

        jButton2.setText("Browse");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton2);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(590, 281));
        jTabbedPane1.setOpaque(true);
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(590, 281));

        jPanel2.setMinimumSize(new java.awt.Dimension(429, 200));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel9.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel9.setMaximumSize(new java.awt.Dimension(4430, 230));
        jPanel9.setMinimumSize(new java.awt.Dimension(443, 140));
        jPanel9.setPreferredSize(new java.awt.Dimension(443, 140));
        jPanel9.setLayout(new java.awt.BorderLayout());

        POSlider.setMajorTickSpacing(1);
        POSlider.setMaximum(4);
        POSlider.setMinimum(1);
        POSlider.setOrientation(javax.swing.SwingConstants.VERTICAL);
        POSlider.setPaintTicks(true);
        POSlider.setPaintTrack(false);
        POSlider.setSnapToTicks(true);
        // The tooltip lists the four levels top to bottom. Because the slider is vertical and
        // inverted, value 1 sits at the top, in the same order as the caption.
        POSlider.setToolTipText("<html>\n<ol>\n<li>Generates PO files without proving it</li>\n<li>Attempts to prove only FALSE conditions</li>\n<li>Attempts to prove if conditions are FALSE or TRUE <i>(default = conditionned)</i></li>\n<li>Attempts to prove if conditions are FALSE or TRUE or conditionned <i>(default = highlight of a false negative)</i></li>\n</ol>\n</html>");
        // With the default JSlider value of 50, setMaximum(4) clamps it to 4, and this line sets
        // it to 3. The listener is attached afterwards, so no change event fires at startup, and
        // the caption text below is written for level 3 by hand.
        POSlider.setValue(3);
        POSlider.setDoubleBuffered(true);
        POSlider.setInverted(true);
        POSlider.setPreferredSize(new java.awt.Dimension(38, 80));
        POSlider.setValueIsAdjusting(true);
        POSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                POSliderStateChanged(evt);
            }
        });
        jPanel9.add(POSlider, java.awt.BorderLayout.LINE_START);

        GenerationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        GenerationLabel.setLabelFor(POSlider);
        // This startup caption repeats what POSliderStateChanged would build for value 3: item 3
        // is bold and black, and the others are grey (#AAAAAA). Keep the two in step if a level's
        // wording changes.
        GenerationLabel.setText("<html>&nbsp;<br><FONT color=\"#AAAAAA\">&nbsp;1. Generates PO files without proving it</FONT><br><FONT color=\"#AAAAAA\">&nbsp;2. Attempts to prove only FALSE conditions</FONT><br><FONT color=\"#000000\"><b>&nbsp;3. Attempts to prove if conditions are FALSE or TRUE<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>(default = conditionned)</i></b></FONT><br><FONT color=\"#AAAAAA\">&nbsp;4. Attempts to prove if conditions are FALSE, TRUE or conditionned<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>(default = highlight of a false negative)</i></FONT></html>");
        GenerationLabel.setAlignmentX(-10.0F);
        GenerationLabel.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
        GenerationLabel.setDoubleBuffered(true);
        GenerationLabel.setFocusable(false);
        GenerationLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        GenerationLabel.setInheritsPopupMenu(false);
        GenerationLabel.setMinimumSize(new java.awt.Dimension(150, 50));
        GenerationLabel.setPreferredSize(new java.awt.Dimension(350, 50));
        jPanel9.add(GenerationLabel, java.awt.BorderLayout.CENTER);

        jLabel3.setText("<html><b>PO to generate and to prove</b></html>");
        jPanel9.add(jLabel3, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        jPanel11.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel11.setPreferredSize(new java.awt.Dimension(273, 42));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jLabel7.setText("<html><b>Options</b></html>");
        jPanel11.add(jLabel7, java.awt.BorderLayout.PAGE_START);

        jPanel15.setLayout(new javax.swing.BoxLayout(jPanel15, javax.swing.BoxLayout.Y_AXIS));

        VerboseCheck.setSelected(true);
        VerboseCheck.setText("Verbose");
        jPanel15.add(VerboseCheck);

        CleanFilesCheck.setSelected(true);
        CleanFilesCheck.setText("Cleanup temporary files and projects");
        jPanel15.add(CleanFilesCheck);

        ABInThreadCheck.setText("<html>Keep Atelier B in a separated thread<br><i>(slightly faster but more instable)</i></html>");
        jPanel15.add(ABInThreadCheck);

        jPanel11.add(jPanel15, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel11, java.awt.BorderLayout.EAST);

        jPanel10.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel10.setMinimumSize(new java.awt.Dimension(150, 100));
        jPanel10.setPreferredSize(new java.awt.Dimension(150, 100));
        jPanel10.setLayout(new java.awt.BorderLayout());

        Force.setMajorTickSpacing(1);
        // No minimum is set, so the range is 0 to 3. Setting the maximum clamps the default value
        // of 50 down to 3, which is why the startup caption shows level 3 in bold.
        Force.setMaximum(3);
        Force.setOrientation(javax.swing.SwingConstants.VERTICAL);
        Force.setPaintTicks(true);
        Force.setPaintTrack(false);
        Force.setSnapToTicks(true);
        Force.setToolTipText("<html>\n<ol>\n<li>Generates PO files without proving it</li>\n<li>Attempts to prove only FALSE conditions</li>\n<li>Attempts to prove if conditions are FALSE or TRUE <i>(default = conditionned)</i></li>\n<li>Attempts to prove if conditions are FALSE or TRUE or conditionned <i>(default = highlight of a false negative)</i></li>\n</ol>\n</html>");
        Force.setDoubleBuffered(true);
        Force.setInverted(true);
        Force.setPreferredSize(new java.awt.Dimension(38, 50));
        Force.setValueIsAdjusting(true);
        Force.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ForceStateChanged(evt);
            }
        });
        jPanel10.add(Force, java.awt.BorderLayout.LINE_START);

        GenerationLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        GenerationLabel1.setLabelFor(POSlider);
        // This is the startup caption only. The first ForceStateChanged call replaces it with text
        // built from SliderForceLabels, whose wording differs slightly.
        GenerationLabel1.setText("<html>&nbsp;<br>&nbsp;0. (faster)<br>&nbsp;1.<br>&nbsp;2.<br>&nbsp;<b>3. (Slower with risk of loop)</b> </html>");
        GenerationLabel1.setAlignmentX(-10.0F);
        GenerationLabel1.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
        GenerationLabel1.setFocusable(false);
        GenerationLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        GenerationLabel1.setInheritsPopupMenu(false);
        GenerationLabel1.setMinimumSize(new java.awt.Dimension(47, 50));
        GenerationLabel1.setPreferredSize(new java.awt.Dimension(47, 50));
        jPanel10.add(GenerationLabel1, java.awt.BorderLayout.CENTER);

        jLabel4.setText("<html><b>Force of proof process</b></html>");
        jPanel10.add(jLabel4, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel10, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Basic Options", jPanel2);

        jPanel5.setLayout(new java.awt.GridLayout(1, 2));

        jPanel19.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel19.setMinimumSize(new java.awt.Dimension(230, 42));
        jPanel19.setPreferredSize(new java.awt.Dimension(230, 42));
        jPanel19.setLayout(new java.awt.BorderLayout());

        jLabel9.setText("<html><b>Output Format</b></html>");
        jPanel19.add(jLabel9, java.awt.BorderLayout.PAGE_START);

        jPanel20.setLayout(new javax.swing.BoxLayout(jPanel20, javax.swing.BoxLayout.Y_AXIS));

        DOTCheck.setSelected(true);
        DOTCheck.setText("DOT");
        DOTCheck.setAlignmentX(0.5F);
        DOTCheck.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // A JCheckBox ChangeListener also fires on hover, press and arm changes, not only on
        // selection. DOTCheckStateChanged therefore runs often and is written so that repeating it
        // has no further effect.
        DOTCheck.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                DOTCheckStateChanged(evt);
            }
        });
        jPanel20.add(DOTCheck);

        HTMLCheck.setSelected(true);
        HTMLCheck.setText("HTML");
        HTMLCheck.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel20.add(HTMLCheck);

        GXLCheck.setText("GXL");
        GXLCheck.setAlignmentX(0.5F);
        jPanel20.add(GXLCheck);

        jPanel19.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel19);

        jPanel21.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel21.setMinimumSize(new java.awt.Dimension(230, 42));
        jPanel21.setPreferredSize(new java.awt.Dimension(230, 42));
        jPanel21.setLayout(new java.awt.BorderLayout());

        jLabel10.setText("<html><b>Used Symbols</b></html>");
        jPanel21.add(jLabel10, java.awt.BorderLayout.PAGE_START);

        jPanel22.setLayout(new javax.swing.BoxLayout(jPanel22, javax.swing.BoxLayout.Y_AXIS));

        jLabel8.setText("Always crossable symbol");
        jLabel8.setMaximumSize(new java.awt.Dimension(169, 17));
        jLabel8.setMinimumSize(new java.awt.Dimension(169, 17));
        jLabel8.setPreferredSize(new java.awt.Dimension(169, 17));
        jPanel18.add(jLabel8);

        // Every item is exactly one character, and lancement_Generation keeps only charAt(0). The
        // chosen item is therefore the symbol itself, and the first entry yields a space. With no
        // explicit index, this box starts on that first entry.
        SymbolTrue.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "_", "+", "-", "*", "/", "&", "$" }));
        jPanel18.add(SymbolTrue);

        jPanel22.add(jPanel18);

        jLabel11.setText("Guarded transition symbol");
        jPanel23.add(jLabel11);

        SymbolFalse.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "_", "+", "-", "*", "/", "&", "$" }));
        // Index 7 of the shared symbol list is "G", the default symbol for guarded transitions.
        SymbolFalse.setSelectedIndex(7);
        jPanel23.add(SymbolFalse);

        jPanel22.add(jPanel23);

        jLabel12.setText("False negative");
        jLabel12.setMaximumSize(new java.awt.Dimension(169, 17));
        jLabel12.setMinimumSize(new java.awt.Dimension(169, 17));
        jLabel12.setPreferredSize(new java.awt.Dimension(169, 17));
        jPanel24.add(jLabel12);

        SymbolDefault.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "_", "+", "-", "*", "/", "&", "$" }));
        // Index 24 of the same list is "X", the default symbol for false negatives.
        SymbolDefault.setSelectedIndex(24);
        jPanel24.add(SymbolDefault);

        jPanel22.add(jPanel24);

        javax.swing.GroupLayout jPanel25Layout = new javax.swing.GroupLayout(jPanel25);
        jPanel25.setLayout(jPanel25Layout);
        jPanel25Layout.setHorizontalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 289, Short.MAX_VALUE)
        );
        jPanel25Layout.setVerticalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 116, Short.MAX_VALUE)
        );

        jPanel22.add(jPanel25);

        jPanel21.add(jPanel22, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel21);

        jTabbedPane1.addTab("Results Format", jPanel5);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));

        jLabel5.setText("Machine Oracle");
        jLabel5.setMaximumSize(new java.awt.Dimension(140, 17));
        jLabel5.setMinimumSize(new java.awt.Dimension(140, 17));
        jLabel5.setPreferredSize(new java.awt.Dimension(140, 17));
        jPanel12.add(jLabel5);

        MachineOracleName.setMinimumSize(new java.awt.Dimension(200, 23));
        MachineOracleName.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel12.add(MachineOracleName);

        jButton6.setText("Browse");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel12.add(jButton6);

        jPanel6.add(jPanel12);

        jLabel6.setText("Refinement Oracle");
        jLabel6.setMaximumSize(new java.awt.Dimension(140, 17));
        jLabel6.setMinimumSize(new java.awt.Dimension(140, 17));
        jLabel6.setPreferredSize(new java.awt.Dimension(140, 17));
        jPanel13.add(jLabel6);

        RefinementOracleName.setMinimumSize(new java.awt.Dimension(200, 23));
        RefinementOracleName.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel13.add(RefinementOracleName);

        jButton7.setText("Browse");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel13.add(jButton7);

        jPanel6.add(jPanel13);

        jPanel16.setLayout(new javax.swing.BoxLayout(jPanel16, javax.swing.BoxLayout.Y_AXIS));

        // Both radio buttons join one ButtonGroup, so exactly one stays selected. Only
        // VerifyOracles is read later; choosing the other button makes VerifierOracles false.
        buttonGroup1.add(VerifyOracles);
        VerifyOracles.setText("Use oracles as guideline for PO generation");
        jPanel16.add(VerifyOracles);

        buttonGroup1.add(DoNotVerifyOracles);
        DoNotVerifyOracles.setSelected(true);
        DoNotVerifyOracles.setText("Consider oracles as the gospel truth");
        jPanel16.add(DoNotVerifyOracles);

        jPanel14.add(jPanel16);

        jPanel6.add(jPanel14);

        jTabbedPane1.addTab("Oracles", jPanel6);

        jPanel17.setLayout(new javax.swing.BoxLayout(jPanel17, javax.swing.BoxLayout.Y_AXIS));

        DisjointedStatesCheck.setText("<html>States are mutually disjointed<br><i>(Some refinement proofs are simplifed under this hypothesis)</i></html>");
        jPanel17.add(DisjointedStatesCheck);

        InteractiveCheck.setText("<html>Use interactives tactics<br><i>(Can be very slow)</i></html>");
        // Because a ChangeListener fires on every button-model change, the tactics list is rebuilt
        // on hover as well as on toggling.
        InteractiveCheck.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                InteractiveCheckStateChanged(evt);
            }
        });
        jPanel17.add(InteractiveCheck);

        // This placeholder is visible only until the constructor calls MaJAffichageTactiques.
        UsedInteractiveTactics.setText("<html><ul><li>.....</li></ul></html>");
        jPanel17.add(UsedInteractiveTactics);

        ClustersUseCheck.setText("<html>Use clusters in hierarchical construction <br><i>(Not supported by DOT/HTML representation)</i></html>");
        jPanel17.add(ClustersUseCheck);

        DebugCheck.setText("Debug mode");
        jPanel17.add(DebugCheck);

        jPanel7.add(jPanel17);

        jTabbedPane1.addTab("Experimental", jPanel7);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel8.setMaximumSize(new java.awt.Dimension(3270, 50));

        jButton3.setText("Clean Files & Projects");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton3);

        jButton4.setText("Start Generation");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton4);

        jButton5.setText("Quit");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton5);

        getContentPane().add(jPanel8, java.awt.BorderLayout.PAGE_END);

        // pack sizes the frame from the preferred sizes set above, and the constructor reads the
        // minimum size after it.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        String Nom = BrowseFile("mch");
		// An empty string from BrowseFile means cancel or failure, so the field keeps its previous
		// path.
		if (Nom.length() != 0) MachineName.setText(Nom);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        String Nom = BrowseFile("ref");
		if (Nom.length() != 0) RefinementName.setText(Nom);  
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        // The frame is disposed only when the user confirms with OK. Cancel or closing the dialog
        // leaves it open.
        if (JOptionPane.showConfirmDialog(this,
			"Do you want to quit PriviRex?","Quit",
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION) 
			dispose();
    }
	
	/** Adaptation des tailles des composants en fonction de la taille de la fenetre
	 */
	public void updateSize() {
		int iWidth,iHeight;
		if ((iWidth = getWidth()) < minWidth || (iHeight = getHeight()) < minHeight)  {
			iWidth = Math.max(iWidth,minWidth);
			iHeight = Math.max(getHeight(),minHeight);
			setSize(iWidth,iHeight);
		}
		// Each path field is given the window width minus 250 pixels, leaving room for its label
		// and Browse button. At 800 pixels wide, each field prefers 550. The current height is
		// kept unchanged.
		MachineName.setPreferredSize(new Dimension(iWidth - 250, MachineName.getHeight()));
		RefinementName.setPreferredSize(new Dimension(iWidth - 250, RefinementName.getHeight()));
		MachineOracleName.setPreferredSize(new Dimension(iWidth - 250, MachineOracleName.getHeight()));
		RefinementOracleName.setPreferredSize(new Dimension(iWidth - 250, RefinementOracleName.getHeight()));
		// Revalidation is needed so the layout picks up the new preferred widths. Without it, the
		// fields keep their old size until some other layout pass.
		MachineName.revalidate();
		RefinementName.revalidate();
		MachineOracleName.revalidate();
		RefinementOracleName.revalidate();
	}

	private void formComponentResized(ComponentEvent evt) {
		// The work is posted as a later event so the resize in progress finishes before updateSize
		// may call setSize and revalidate again.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				updateSize();
			}
		});
    }
	
	/**
	 * Entry i describes slider value i + 1. The HTML fragments are inserted directly into the
	 * caption, so line breaks must stay as <br> tags.
	 */
	private static String[] Slider1Labels = new String[] {
		"Generates PO files without proving it",
		"Attempts to prove only FALSE conditions",
		"Attempts to prove if conditions are FALSE or TRUE<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>(default = conditionned)</i>",
		"Attempts to prove if conditions are FALSE, TRUE or conditionned<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>(default = highlight of a false negative)</i>"};
	
    /**
     * Rebuilds the whole caption on each change instead of editing it. For value 2, the result is
     * a leading blank line, then items 1, 3 and 4 in grey and item 2 bold in black.
     */
    private void POSliderStateChanged(ChangeEvent evt) {
		String TexteLabel = "&nbsp;";
		String Label = "";
		for(int i = 0; i < Slider1Labels.length; i++) {
			// Les valeurs du curseur vont de 1 à 4
			if (i + 1 == POSlider.getValue())
				Label = "<FONT color=\"#000000\">&nbsp;<b>" + (i + 1) + ". " + Slider1Labels[i] + "</b></FONT>";
			else 
				Label = "<FONT color=\"#AAAAAA\">&nbsp;" + (i + 1) + ". " + Slider1Labels[i] + "</FONT>";
			TexteLabel += "<br>" + Label;
		}
		TexteLabel = "<html>" + TexteLabel + "</html>";
		this.GenerationLabel.setText(TexteLabel);
		// Level 1 only generates PO files. The cleanup checkbox is disabled to match
		// lancement_Generation, which passes cleanup as false at that level no matter what the box
		// shows.
		if (POSlider.getValue() == 1)
			CleanFilesCheck.setEnabled(false);
		else
			CleanFilesCheck.setEnabled(true);
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        // Both oracle pickers filter on the extension "Oracle", since BrowseFile uses its argument
        // as the extension.
        String Nom = BrowseFile("Oracle");
		if (Nom.length() != 0) MachineOracleName.setText(Nom);
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
		String Nom = BrowseFile("Oracle");
		if (Nom.length() != 0) RefinementOracleName.setText(Nom);  
    }

    private void DOTCheckStateChanged(ChangeEvent evt) {
		// Unchecking DOT also unchecks and disables HTML. Re-checking DOT only re-enables HTML and
		// leaves it unchecked, so HTML output returns only if the user selects it again.
		if (DOTCheck.isSelected() == false) 
			{
			HTMLCheck.setSelected(false);
			HTMLCheck.setEnabled(false);
			}
		else HTMLCheck.setEnabled(true);
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
		// The cleanup frame receives this window as its argument; nothing else is done here.
		new CleanUpFrame(this);
	}

    private void jButton4ActionPerformed(ActionEvent evt) {
		// Runs inside the button's action handler on the event dispatch thread, so the whole
		// generation blocks this thread until it returns.
		lancement_Generation();
    }

    private void InteractiveCheckStateChanged(ChangeEvent evt) {
		MaJAffichageTactiques();
    }
	
	/**
	 * Unlike Slider1Labels, entry i matches Force value i directly, because this slider starts at
	 * 0. The two empty entries produce the bare captions "1. " and "2. ".
	 */
	private static String[] SliderForceLabels = new String[] {
		"(Faster)",
		"",
		"",
		"(Slower with risk of loop)"};
	
    private void ForceStateChanged(ChangeEvent evt) {
		String TexteLabel = "&nbsp;";
		String Label = "";
		for(int i = 0; i < SliderForceLabels.length; i++) {
			// Example: value 0 shows "0. (Faster)" in bold black, and items 1 to 3 in grey.
			if (i == Force.getValue())
				Label = "<FONT color=\"#000000\">&nbsp;<b>" + i + ". " + SliderForceLabels[i] + "</b></FONT>";
			else 
				Label = "<FONT color=\"#AAAAAA\">&nbsp;" + i + ". " + SliderForceLabels[i] + "</FONT>";
			TexteLabel += "<br>" + Label;
		}
		TexteLabel = "<html>" + TexteLabel + "</html>";
		GenerationLabel1.setText(TexteLabel);
    }
	
	/** Display an object of this type
	 */
    public static void main(String args[]) {
        try {
            // The look and feel is set before any frame exists, so every widget uses it. If it
            // fails, the stack trace is printed and the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.put("swing.boldMetal", Boolean.FALSE);
        } catch (Exception e) {
			e.printStackTrace();
        } 
        // The window is built and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new PriviRexGUI().setVisible(true);
            }
        });
    }

    // Declaration of variables
    private ButtonGroup buttonGroup1;
    private JCheckBox ABInThreadCheck;
    private JCheckBox CleanFilesCheck;
    private JCheckBox ClustersUseCheck;
    private JCheckBox DOTCheck;
    private JCheckBox DebugCheck;
    private JCheckBox DisjointedStatesCheck;
    private JRadioButton DoNotVerifyOracles;
    /**
     * Proof force from 0 to 3, passed unchanged to GenerationDesSTE as its third argument.
     */
    private JSlider Force;
    private JCheckBox GXLCheck;
    private JLabel GenerationLabel;
    private JLabel GenerationLabel1;
    private JCheckBox HTMLCheck;
    private JCheckBox InteractiveCheck;
    private JTextField MachineName;
    private JTextField MachineOracleName;
    private JSlider POSlider;
    private JTextField RefinementName;
    private JTextField RefinementOracleName;
    /**
     * Its first character becomes the St argument of GenerationDesSTE.
     */
    private JComboBox SymbolDefault;
    private JComboBox SymbolFalse;
    private JComboBox SymbolTrue;
    /**
     * Shows the interactive tactics as HTML when InteractiveCheck is selected, and is empty
     * otherwise.
     */
    private JLabel UsedInteractiveTactics;
    private JCheckBox VerboseCheck;
    private JRadioButton VerifyOracles;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JTabbedPane jTabbedPane1;
    // End of variables declaration
	
	private static int minWidth, minHeight;
	/**
	 * Static and shared by all four Browse buttons, so each dialog opens where the last chosen
	 * file was. It stores the chosen file itself. JFileChooser uses the parent folder when given a
	 * non-directory.
	 */
	private static File CurrentDirectory = new File("./");
	/** Browse to a filename of a given extension
	 */
	private String BrowseFile(String ext) {
		JFileChooser fc = new JFileChooser();
        File myFile = null;
        fc.setCurrentDirectory(CurrentDirectory);
        // The dialog shows only files with this extension: "mch" for machines, "ref" for
        // refinements and "Oracle" for oracles.
        FileNameExtensionFilter FiltreExtension = new FileNameExtensionFilter("*."+ext+" files", ext);
        fc.resetChoosableFileFilters();
        fc.addChoosableFileFilter(FiltreExtension);
        fc.setFileFilter(FiltreExtension);
        int returnValue = fc.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION)
			myFile = fc.getSelectedFile();
        else myFile = null;
        // Cancelling, closing the dialog or a failed path lookup all return an empty string, and
        // the text field then keeps its content.
        if (myFile == null) 
			return("");
        try {
			// Updated only after a successful choice, so a cancelled dialog leaves the start
			// folder unchanged.
			CurrentDirectory = myFile.getAbsoluteFile();
			// A canonical path resolves "." and ".." parts. If that lookup throws, the method
			// returns an empty string, as it does for a cancel.
			return myFile.getCanonicalPath();
        } catch (java.io.IOException ex) {
			return("");
        }
	}
	
	/** Mise à jour de l'affichage des tactiques construites par interactions
	 */
	public void MaJAffichageTactiques() {
		String Label;
		if (InteractiveCheck.isSelected()) {
			// Called each time the list is redrawn with the box selected, right before
			// TactiquesUtilisateur is read, so the list shows whatever that call leaves in the
			// shared field.
			MethodesNonFonctionnelles.initTactiquesInteractives();
			Label = "<html><b>Used tactics:</b><ol>";
			// Each tactic becomes one list item of bracketed facts. For example, facts a and b
			// give "<li>[ a ; b ]</li>": "[" opens the first fact, and ";" prefixes each later
			// one. An empty tactic gives "<li>]</li>".
			for(ArrayList<String> Tactique : MethodesNonFonctionnelles.TactiquesUtilisateur) {
				Label += "<li>";
				String Separateur = "[";
				for (String Fact : Tactique) {
					Label += Separateur + " " + Fact + " ";
					Separateur = ";";
				}
				Label += "]</li>";
			}
			Label += "</ol></html>";
            UsedInteractiveTactics.setText(Label);
		}
		else UsedInteractiveTactics.setText("");
	}
	
	/**
	* Instancie la classe PriviRex2 pour la généation des STE
	 */
	public void lancement_Generation() {
	// Initialisation de tous les paramètres
	int Forcetmp = Force.getValue();
	// The value is inverted: a checked Verbose box yields false. This same value goes to
	// AffichageMinimum and to the TextWriter built below.
	boolean VerboseCheckTmp = !VerboseCheck.isSelected();
	boolean CleanFilesTmp = (CleanFilesCheck.isSelected() );

	// Each combo item is a one-character string, so charAt(0) is the chosen symbol. The blank
	// entry gives a space.
	char St = ((String) SymbolDefault.getSelectedItem()).charAt(0);
	char T = ((String) SymbolTrue.getSelectedItem()).charAt(0);
	char F = ((String) SymbolFalse.getSelectedItem()).charAt(0);
		
	// Only one of the three flags can be true. Value 1 means PO files only, 2 sets the static flag
	// for FALSE conditions, 4 highlights false negatives, and 3 leaves all of them false.
	boolean SeulementPO = (POSlider.getValue() == 1);
	// Unlike the two neighbouring flags, this one is written straight into a static field instead
	// of being passed as an argument.
	MethodesNonFonctionnelles.SeulementPOLieesAFalse = (POSlider.getValue() == 2);
	boolean SurlignerFaussesIncoherences = (POSlider.getValue() == 4);
	
	boolean VerifierOracles = VerifyOracles.isSelected();
	// The four paths are passed as typed. Nothing here checks that they are non-empty or that the
	// files exist.
	String MchASymboliser = MachineName.getText();
	String RefASymboliser = RefinementName.getText();
	String OracleMachine = MachineOracleName.getText();
	String OracleRaffinement = RefinementOracleName.getText();

	MethodesNonFonctionnelles.TactiquesInteractives = InteractiveCheck.isSelected();
	MethodesNonFonctionnelles.RemonterTransitions = ClustersUseCheck.isSelected();
	MethodesNonFonctionnelles.EtatSontGarantisDisjoints = DisjointedStatesCheck.isSelected();
	// Instanciation de la classe priviRex_2 pour la généation des STE
	priviRex_2 Gene_Syst = new priviRex_2();
	
  	MethodesNonFonctionnelles.AffichageMinimum = VerboseCheckTmp;
	MethodesNonFonctionnelles.Debugage = DebugCheck.isSelected();
	MethodesNonFonctionnelles.parallele = ABInThreadCheck.isSelected();
	// Each output format has its own slot in the shared array, indexed by the Format constants. An
	// unchecked box writes false, so choices from an earlier run do not carry over.
	MethodesNonFonctionnelles.TabFormatsSortie[MethodesNonFonctionnelles.FormatDot] = DOTCheck.isSelected();
	MethodesNonFonctionnelles.TabFormatsSortie[MethodesNonFonctionnelles.FormatHtml] = HTMLCheck.isSelected();
	MethodesNonFonctionnelles.TabFormatsSortie[MethodesNonFonctionnelles.FormatGxl] = GXLCheck.isSelected();
  
	// The result window is shown and the main frame hidden before generation starts. paintAll
	// forces an immediate repaint, which is needed because the event thread stays busy until
	// GenerationDesSTE returns.
	ExecTrace Resultat = new ExecTrace(this);
	setVisible(false);
	Resultat.setVisible(true);
	Resultat.paintAll(Resultat.getGraphics());
	// Mise en place d'une sortie standard spécifique sur une fenêtre graphique
	// Pour appliquer cette sortie standard, appeler au sein du code la méthode
	// writeClassic avec le texte à écrire.
	MethodesNonFonctionnelles.terminal = new TextWriter(new StringWriter(),Resultat,VerboseCheckTmp);
	// The boolean result chooses only the closing message. Cleanup is requested only when the box
	// is checked and the level is not 1. The order of arguments must match GenerationDesSTE
	// exactly.
	if (Gene_Syst.GenerationDesSTE(MchASymboliser, RefASymboliser,
								  Forcetmp,CleanFilesTmp && !SeulementPO, 
                                  F,T,St, SeulementPO, 
								  VerifierOracles,OracleMachine, OracleRaffinement,SurlignerFaussesIncoherences))
		MethodesNonFonctionnelles.terminal.writeClassic("End of transition systems generation.\n");
	else MethodesNonFonctionnelles.terminal.writeClassic("Transition system generation aborted.\n");
	// Flushing after the final message ensures it is written out before the result window's
	// buttons are enabled.
	MethodesNonFonctionnelles.terminal.flush();	

	// The return button is enabled only after generation has finished, whether it succeeded or was
	// aborted.
	Resultat.bRetour.setEnabled(true);
	String TestAffichage = MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot;
	// Each view button is enabled only when its static path to the produced DOT file is non-null
	// once generation has returned.
	if (TestAffichage!= null) Resultat.bVisualiserAbstr.setEnabled(true);
	TestAffichage = MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot;
	if (TestAffichage!= null) Resultat.bVisualiserRaff.setEnabled(true);
	}
	
}
