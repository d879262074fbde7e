/*
 * Builds the main PriviRex window, where the user gives the machine, refinement and oracle file
 * paths, the proof force, a set of flags, three marker characters and the output formats, and then
 * starts a generation run. The constructor places every component with absolute coordinates
 * derived from the window size, and takes each initial value from the static defaults in
 * MethodesNonFonctionnelles and ConfigurationPriviRex. actionPerformed handles every button and
 * checkbox event by comparing the event source. Caret listeners on the text fields decide whether
 * LANCER and the oracle-check box are enabled. A LANCER click runs verificationFichier, then
 * lancement_Generation, which copies the widget values into static fields of priviRex_2 and
 * ConfigurationPriviRex, swaps this frame for a GestionAffichage window and runs the generation
 * before returning.
 */
package priviRex.GUI;

import priviRex.ConfigurationPriviRex;
import priviRex.MethodesNonFonctionnelles;
import priviRex.priviRex_2;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * Description : Fenetre principale pour récupérer les paramètres
 * Project: PriviRex
 */
public class AppliGene extends JFrame implements ActionListener {

	/**
	 * Chooser filter that keeps directories and any file whose name ends with the extension given
	 * at construction. The comparison is case-sensitive, so ".mch" does not match "A.MCH".
	 */
	public class FileFilterGS extends FileFilter {
		private String ext = null; // l'extension du type de fichier pour le
									// filtre

		/**
		 * 
		 * @param extension
		 *            String ".xxx"
		 */
		FileFilterGS(String extension) {
			ext = new String(extension);
		}

		/**
		 * 
		 * @param f
		 *            File
		 * @return boolean true si extension correspond
		 */
		public boolean accept(File f) {

			// Directories are accepted so the user can still navigate into them while the filter
			// is active.
			if (f.isDirectory())
				return true;

			String filename = f.getName();
			// A name no longer than the extension is rejected, which also keeps the substring
			// start from going negative. For example, "a.mch" (5 chars) against ".mch" (4) goes on
			// to the suffix test, while ".mch" itself is refused.
			if (filename.length() <= ext.length())
				return false;
			// Takes the last ext.length() characters: "a.mch".substring(5 - 4) gives ".mch", which
			// equals ext.
			return (ext.equals(filename.substring(filename.length()
					- ext.length())));
		}

		/**
		 * 
		 * @return String
		 */
		public String getDescription() {
			// Text the chooser shows for this filter, for example "Fichier de type *.mch".
			return new String("Fichier de type *" + ext);
		}
	}

	/**
	 * Start location for every file chooser. After a valid selection it is replaced by the chosen
	 * file itself, and JFileChooser then opens in that file's parent directory.
	 */
	private File RepertoireCourant = new File("./");

	/**
	 * Reset to false by activerLancer when launching becomes possible, and set to true after a
	 * LANCER click. While it is true, further LANCER clicks are ignored.
	 */
	public boolean dejaActive; // Vrai si une phase de génération a déjà eu lieu
	/**
	 * Lets the anonymous window listener reach the frame, since inside that listener "this" is the
	 * listener.
	 */
	private JFrame CetteFenetre = this;
	private static final long serialVersionUID = 7894565895819393L;
	/**
	 * Window size, used both by setSize and by the centring and column arithmetic in the
	 * constructor.
	 */
	public static int LargeurFenetre = 650;
	public static int HauteurFenetre = 570;

	private JTextField textMachine;
	private JTextField textRaffinement;
	private JTextField textOracleR;
	private JTextField textOracleM;
	private JButton bParcourir1;
	private JButton bParcourir2;
	private JButton bParcourir3;
	private JButton bParcourir4;
	private JButton bLancer;
	private JButton bQuitter;
	private JButton bNettoyer;

	/**
	 * Option checkboxes, initialised from MethodesNonFonctionnelles or ConfigurationPriviRex
	 * defaults and read back only in lancement_Generation.
	 */
	private JCheckBox chAf;
	private JCheckBox chN;
	private JCheckBox chOP, chV;
	private JCheckBox chABP;

	private JCheckBox chDg;
	private JCheckBox chOPEx;
    private JCheckBox chDot, chHtml, chGxl;

    /**
     * itF holds the proof force "0".."3". itP, itD and itE hold the one-character markers for
     * proved, conditioned and non-proved conditions.
     */
    private JComboBox itF;
	private JComboBox itD;
	private JComboBox itP;
	private JComboBox itE;

	public AppliGene() {
		// construction de l'objet graphique
		setResizable(false); // non redimensionnable
		setTitle("PriviRex"); // le nom de la fenetre
		setSize(LargeurFenetre, HauteurFenetre); // les dimensions
		// la position
		Toolkit t = Toolkit.getDefaultToolkit();
		// Centres the window. On a 1920x1080 screen the frame is placed at ((1920 - 650) / 2,
		// (1080 - 570) / 2) = (635, 255).
		int largeurEcran = (int) t.getScreenSize().getWidth(), hauteurEcran = (int) t
				.getScreenSize().getHeight();
		setLocation((largeurEcran - LargeurFenetre) / 2, (hauteurEcran - HauteurFenetre) / 2);
		// With no layout manager, each component shows up only because it gets an explicit setSize
		// and setLocation below.
		getContentPane().setLayout(null);
		// Closing is routed through windowClosing, so the window goes away only when the user
		// confirms with OK.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowListener() {

			public void windowActivated(WindowEvent ev) {
				// Forces a full repaint when the window is activated, deiconified or opened.
				ev.getWindow().paintAll(ev.getWindow().getGraphics());
			}

			public void windowClosed(WindowEvent ev) {
			}

			public void windowClosing(WindowEvent ev) {
				if (JOptionPane.showConfirmDialog(CetteFenetre,
						"Voulez vous quitter PriviRex?", "Attention",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION) {
					// Only disposes the frame; the process is not exited here.
					CetteFenetre.dispose();
				}
			}

			public void windowDeactivated(WindowEvent ev) {
			}

			public void windowDeiconified(WindowEvent ev) {
				ev.getWindow().paintAll(ev.getWindow().getGraphics());
			}

			public void windowIconified(WindowEvent ev) {
			}

			public void windowOpened(WindowEvent ev) {
				ev.getWindow().paintAll(ev.getWindow().getGraphics());
			}

		});

		// Declaration des variables
		int decalageEnHaut = 15;
		// Row spacing: row n sits at y = decalageEnHaut + n * delta, so row 5 is at 15 + 150 =
		// 165.
		int delta = 30;
		int alpha = 10;

		int largeurBouton = 150;
		int milieu = LargeurFenetre / 2;

		int decGauche = 190;
        int decDroite = 220;
        int decMilieu = 52;
        int longCb = 20;

		// abscisses des colonnes gauche et droite
		int margeGauche = (milieu - (decGauche + decMilieu)) / 2 - alpha;
		int colonneDroite = milieu + margeGauche;
		int xParcourir = LargeurFenetre - margeGauche - largeurBouton - alpha - alpha;

		// ligne 1
		JLabel label = new JLabel("Machine");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 0 * delta);
		label.setToolTipText("Donner une Machine");
		getContentPane().add(label);
		textMachine = new JTextField("");
		textMachine.setSize(200, 25);
		// Text fields start at 31 + 190 = 221 and are 200 wide, so they end at 421, before the
		// browse buttons at 449.
		textMachine.setLocation(margeGauche + decGauche,
				decalageEnHaut + 0 * delta);
		// Every caret change in the machine path re-runs activerLancer, so a path typed by hand
		// can enable LANCER once a format is ticked.
		textMachine.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				activerLancer();
			}
		});
		getContentPane().add(textMachine);
		bParcourir1 = new JButton("Parcourir");
		bParcourir1.setSize(largeurBouton, 25);
		bParcourir1.setLocation(xParcourir, decalageEnHaut + 0
				* delta);
		getContentPane().add(bParcourir1);
		bParcourir1.addActionListener(this);

		// ligne 2
		label = new JLabel("Raffinement");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 1 * delta);
		label.setToolTipText("Raffinement d'une Machine");
		getContentPane().add(label);
		textRaffinement = new JTextField("");
		textRaffinement.setSize(200, 25);
		textRaffinement.setLocation(margeGauche + decGauche,
				decalageEnHaut + 1 * delta);
		// The refinement field has no caret listener; its content is only checked in
		// verificationFichier.
		getContentPane().add(textRaffinement);
		bParcourir2 = new JButton("Parcourir");
		bParcourir2.setSize(largeurBouton, 25);
		bParcourir2.setLocation(xParcourir, decalageEnHaut + 1
				* delta);
		getContentPane().add(bParcourir2);
		bParcourir2.addActionListener(this);

		// ligne 3
		label = new JLabel("Oracle Machine");
		label.setToolTipText("Oracle pour les obligations de preuve d'une machine");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 2 * delta);
		getContentPane().add(label);
		textOracleM = new JTextField("");
		textOracleM.setSize(200, 25);
		textOracleM.setLocation(margeGauche + decGauche,
				decalageEnHaut + 2 * delta);
		getContentPane().add(textOracleM);
		// Both oracle fields share this listener, so chV stays enabled while either of them holds
		// text.
		textOracleM.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				activerVerifierOracle();
			}
		});
		bParcourir3 = new JButton("Parcourir");
		bParcourir3.setSize(largeurBouton, 25);
		bParcourir3.setLocation(xParcourir, decalageEnHaut + 2
				* delta);
		getContentPane().add(bParcourir3);
		bParcourir3.addActionListener(this);

		// ligne 4
		label = new JLabel("Oracle Raffinement");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 3 * delta);
		label.setToolTipText("Oracle pour les obligations de preuve du raffinement");
		getContentPane().add(label);
		textOracleR = new JTextField("");
		textOracleR.setSize(200, 25);
		textOracleR.setLocation(margeGauche + decGauche,
				decalageEnHaut + 3 * delta);
		getContentPane().add(textOracleR);
		textOracleR.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				activerVerifierOracle();
			}
		});
		bParcourir4 = new JButton("Parcourir");
		bParcourir4.setSize(largeurBouton, 25);
		bParcourir4.setLocation(xParcourir, decalageEnHaut + 3
				* delta);
		getContentPane().add(bParcourir4);
		bParcourir4.addActionListener(this);

		// ligne 5
		label = new JLabel("Force");
		label.setSize(175, 25);
		// Row index 4 is left empty as a visual gap; the force combo sits on row 5.
		label.setLocation(margeGauche, decalageEnHaut + 5 * delta);
		label
				.setToolTipText("Niveau de force de preuve ï¿½ employer dans l'AtelierB lors de \n la rï¿½solution des obligations de des obligations de preuve");
		getContentPane().add(label);
        Vector items1 = new Vector();
        items1.add("0");
		items1.add("1");
		items1.add("2");
		items1.add("3");
		itF = new JComboBox(items1);
		itF.setSize(50, 25);
		itF.setLocation(margeGauche + decGauche, decalageEnHaut + 5
				* delta);
		// The index equals the force value because the items are "0".."3" in order. A Force
		// outside 0..3 makes setSelectedIndex throw IllegalArgumentException.
		itF.setSelectedIndex(MethodesNonFonctionnelles.Force);
		getContentPane().add(itF);
		label = new JLabel("Affichage Minimum");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 6 * delta);
		label
				.setToolTipText("Minimiser l'affichage en ne dï¿½taillant pas chaque opï¿½ration effectuï¿½e");
		getContentPane().add(label);
		chAf = new JCheckBox();
		chAf.setSize(longCb, 25);
		// Left-column checkboxes sit at 31 + 220 = 251; right-column ones sit at 356 + 220 = 576.
		chAf.setLocation(margeGauche + decDroite, decalageEnHaut + 6
				* delta);
		chAf.setSelected(MethodesNonFonctionnelles.AffichageMinimum);
		getContentPane().add(chAf);
		label = new JLabel("Nettoyer");
		label.setSize(175, 25);
		label.setLocation(colonneDroite, decalageEnHaut
				+ 6 * delta);
		label
				.setToolTipText("Laisser les fichiers de travail en place ï¿½ la fin de la gï¿½nï¿½ration");
		getContentPane().add(label);
		chN = new JCheckBox();
		chN.setSize(longCb, 25);
		chN.setLocation(colonneDroite + decDroite, decalageEnHaut
				+ 6 * delta);
		chN.setSelected(MethodesNonFonctionnelles.Nettoyer);
		getContentPane().add(chN);

		label = new JLabel("Generer OP existentielle");
		label.setSize(175, 25);
		label.setLocation(colonneDroite, decalageEnHaut
				+ 5 * delta);
		label
				.setToolTipText("Pour chaque condition, si ni la condition true ni la condition false ne \n"
						+
						"sont vï¿½rifiï¿½es, alors une obligation de preuve preuve existentielle sera \n"
						+
						"gï¿½nï¿½rï¿½e.");
		getContentPane().add(label);
		chOPEx = new JCheckBox();
		chOPEx.setSize(longCb, 25);
		chOPEx.setLocation(colonneDroite + decDroite,
				decalageEnHaut + 5 * delta);
		getContentPane().add(chOPEx);
		// The listener makes actionPerformed keep itE's enabled state in step with this box.
		chOPEx.setSelected(ConfigurationPriviRex.Cst_FaireExistentielle);
		chOPEx.addActionListener(this);

		label = new JLabel("Que Generer OP");
		label.setSize(175, 25);
		label.setLocation(colonneDroite, decalageEnHaut
				+ 7 * delta);
		label.setToolTipText("Aucune preuve ne sera effectuï¿½e et toutes les machines \n"
				+ " contenant les obligations de preuve seront gï¿½nï¿½rï¿½es");
		getContentPane().add(label);
		chOP = new JCheckBox();
		chOP.setSize(longCb, 25);
		chOP.setLocation(colonneDroite + decDroite, decalageEnHaut
				+ 7 * delta);
		getContentPane().add(chOP);
		// The listener is added after setSelected, so the initial value does not run the
		// field-locking branch in actionPerformed.
		chOP.setSelected(MethodesNonFonctionnelles.QueGenererOP);
		chOP.addActionListener(this);

		label = new JLabel("Verifier Oracle");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 7 * delta);
		label.setToolTipText("Verification de l'Oracle");
		getContentPane().add(label);
		chV = new JCheckBox();
		chV.setSize(longCb, 25);
		chV.setLocation(margeGauche + decDroite,
				decalageEnHaut + 7 * delta);
		getContentPane().add(chV);
		chV.setSelected(MethodesNonFonctionnelles.VerifierOracle);
		// Starts disabled whatever its default. It becomes enabled once an oracle field gets text
		// or an oracle file is chosen.
		chV.setEnabled(false);

		label = new JLabel("Atelier B en parallï¿½le");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 8 * delta);
		label.setToolTipText("Conserver une unique instance de l'atelier B en un processus parallï¿½le.");
		getContentPane().add(label);
		chABP = new JCheckBox();
		chABP.setSize(longCb, 25);
		chABP.setLocation(margeGauche + decDroite,
				decalageEnHaut + 8 * delta);
		chABP.setSelected(MethodesNonFonctionnelles.parallele);
		getContentPane().add(chABP);

		label = new JLabel("Debug");
		label.setSize(175, 25);
		label.setLocation(colonneDroite, decalageEnHaut + 8
				* delta);
		label.setToolTipText("Debug");
		getContentPane().add(label);
		chDg = new JCheckBox();
		chDg.setSize(longCb, 25);
		chDg.setLocation(colonneDroite + decDroite, decalageEnHaut
				+ 8 * delta);
		chDg.setSelected(MethodesNonFonctionnelles.Debugage);
		getContentPane().add(chDg);

		// ligne 11
		label = new JLabel("Symbole Prouvï¿½");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 10 * delta);
		label
				.setToolTipText("Caractere utilisï¿½ pour indiquer qu'une condition <cr> du graphique produit a put ï¿½tre rï¿½duite ï¿½ true");
		getContentPane().add(label);
		Vector items3 = new Vector();
		// Each marker combo gets its own list of 34 one-character strings: 26 letters plus 8
		// symbols, including a space.
		for (char c = 'A'; c <= 'Z'; c++) {
			items3.add(c + "");
		}
		items3.add(" ");
		items3.add("_");
		items3.add("+");
		items3.add("-");
		items3.add("*");
		items3.add("/");
		items3.add("&");
		items3.add("$");
		itP = new JComboBox(items3);
		itP.setSize(50, 25);
		itP.setLocation(margeGauche + decGauche, decalageEnHaut + 10
				* delta);
		// The char is turned into a one-character String to match an item. On this non-editable
		// combo, a value not in the list leaves the selection unchanged.
		itP.setSelectedItem(MethodesNonFonctionnelles.SymboleProuve + "");
		getContentPane().add(itP);

		label = new JLabel("Symbole Conditionnï¿½");
		label.setSize(175, 25);
		label.setLocation(margeGauche, decalageEnHaut + 11 * delta);
		label
				.setToolTipText("Caractere utilisï¿½ pour indiquer qu'une condition \n"
						+
						" du graphique produit n'a put ï¿½tre rï¿½duite ni ï¿½ true, ni ï¿½ false");
		getContentPane().add(label);
		Vector items2 = new Vector();
		for (char c = 'A'; c <= 'Z'; c++) {
			items2.add(c + "");
		}
		items2.add(" ");
		items2.add("_");
		items2.add("+");
		items2.add("-");
		items2.add("*");
		items2.add("/");
		items2.add("&");
		items2.add("$");
		itD = new JComboBox(items2);
		itD.setSize(50, 25);
		itD.setLocation(margeGauche + decGauche, decalageEnHaut + 11
				* delta);
		itD.setSelectedItem(MethodesNonFonctionnelles.SymboleDefaut + "");
		getContentPane().add(itD);

		label = new JLabel("Symbole non prouvï¿½");
		label.setSize(175, 25);
		label.setLocation(colonneDroite, decalageEnHaut
				+ 10 * delta);
		label
				.setToolTipText("Caractere utilisï¿½ pour indiquer qu'une condition \n"
						+
						" du graphique produit n'a put ï¿½tre rï¿½duite ni ï¿½ true, ni ï¿½ false,\n"
						+
						"et qu'il n'a pas non plus ï¿½tï¿½ possible qu'il existe une valeur\n"
						+
						"permettant de franchir cette condition.");
		getContentPane().add(label);
		Vector items4 = new Vector();
		for (char c = 'A'; c <= 'Z'; c++) {
			items4.add(c + "");
		}
		items4.add(" ");
		items4.add("_");
		items4.add("+");
		items4.add("-");
		items4.add("*");
		items4.add("/");
		items4.add("&");
		items4.add("$");

		itE = new JComboBox(items4);
		itE.setSize(50, 25);
		// Placed at 356 + 190 = 546 and 50 wide, so the combo ends at 596, inside the 650-wide
		// window.
		itE.setLocation(colonneDroite + decGauche, decalageEnHaut + 10 * delta);
		itE.setSelectedItem(MethodesNonFonctionnelles.SymboleNonPr + "");
		// Its enabled state follows chOPEx, both here and in actionPerformed.
		itE.setEnabled(chOPEx.isSelected());
		getContentPane().add(itE);

		JLabel labelFormat = new JLabel("Formats de Sortie");
		labelFormat.setSize(175, 25);
		labelFormat.setLocation(margeGauche, decalageEnHaut + 13 * delta);
		labelFormat.setToolTipText("choisissez les formats de sortie voulus");
		getContentPane().add(labelFormat);

		JPanel panelFormat = new JPanel();
		// One grid row per entry of TabFormatsSortie, with a label and a checkbox side by side.
		// The grid layout overrides the setSize calls made on the children below.
		panelFormat.setLayout(new GridLayout(
				ConfigurationPriviRex.TabFormatsSortie.length, 2));
		JScrollPane scrollPaneFormat = new JScrollPane(panelFormat,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The viewport is 60 px high (2 * delta) with an always-visible vertical scrollbar, so the
		// three format rows may need scrolling.
		scrollPaneFormat.setSize(200, 2 * delta);
		scrollPaneFormat.setLocation(margeGauche + decGauche,
				decalageEnHaut + 13 * delta);
		getContentPane().add(scrollPaneFormat);
		label = new JLabel("DOT");
		label.setSize(35, 25);
		panelFormat.add(label);
		chDot = new JCheckBox();
		chDot.setSize(longCb, 25);
		chDot
				.setSelected(ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatDot]);
		// Each format box reports to actionPerformed, which re-runs activerLancer when that format
		// is marked as possible.
		chDot.addActionListener(this);
		panelFormat.add(chDot);
		label = new JLabel("HTML");
		label.setSize(35, 25);
		panelFormat.add(label);
		chHtml = new JCheckBox();
		chHtml.setSize(longCb, 25);
		chHtml
				.setSelected(ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatHtml]);
		chHtml.addActionListener(this);
		panelFormat.add(chHtml);
		label = new JLabel("GXL");
		label.setSize(35, 25);
		panelFormat.add(label);
		chGxl = new JCheckBox();
		chGxl.setSize(longCb, 25);
		chGxl
				.setSelected(ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatGxl]);
		chGxl.addActionListener(this);
		panelFormat.add(chGxl);

		// Les boutons
		bNettoyer = new JButton("NETTOYER");
		bNettoyer.setSize(largeurBouton, 25);
		bNettoyer.setLocation(margeGauche, decalageEnHaut + 16 * delta);
		getContentPane().add(bNettoyer);
		bNettoyer.addActionListener(this);
		bLancer = new JButton("LANCER");
		bLancer.setSize(largeurBouton, 25);
		// Centres LANCER around milieu: 325 - 75 - 10 = 240.
		bLancer.setLocation(milieu - largeurBouton / 2 - alpha,
				decalageEnHaut + 16 * delta);
		// LANCER starts disabled and gets no listener here.
		bLancer.setEnabled(false);
		getContentPane().add(bLancer);
		bQuitter = new JButton("QUITTER");
		bQuitter.setSize(largeurBouton, 25);
		bQuitter.setLocation(xParcourir, decalageEnHaut + 16 * delta);
		getContentPane().add(bQuitter);
		bQuitter.addActionListener(this);
		JLabel Version = new JLabel("GénéSyst - V"
                + priviRex_2.VersionGS);
		Version.setSize(150, 25);
		Version.setLocation(LargeurFenetre - 150, decalageEnHaut + 17 * delta);
		getContentPane().add(Version);

		// The icon path is relative to the working directory. A missing file or a failed path
		// resolution leaves the default icon.
		File file = new File("icons/PriviRex-V2.gif");
		if (file.exists())
			try {
				String chemin = file.getCanonicalPath();
				setIconImage(Toolkit.getDefaultToolkit().getImage(chemin));
			} catch (IOException exception) {
			}

	}

	/**
	 * 
	 * @param type
	 *            String ".xxx"
	 * @return File le fichier sélectionné
	 */
	File initDialog(String type) {
		// Opens a modal chooser on RepertoireCourant. It returns null on cancel or error,
		// otherwise the selected file.
		JFileChooser dialog = new JFileChooser();
		dialog.setCurrentDirectory(RepertoireCourant);
		FileFilterGS filtre = new FileFilterGS(type);
		// Dropping the default filters leaves only the extension filter. A typed name can still
		// bypass it, which is why actionPerformed checks the extension again.
		dialog.resetChoosableFileFilters();
		dialog.addChoosableFileFilter(filtre);
		dialog.setFileFilter(filtre);
		int retour = dialog.showOpenDialog(this);
		if (retour != JFileChooser.APPROVE_OPTION)
			return null;
		else
			return dialog.getSelectedFile();

	}

	/**
	 * 
	 * @param extension
	 *            String ".xx"
	 * @param nom
	 *            del file String
	 * @return boolean true si le fichier à la bonne extension
	 */
	boolean fichierValide(String extension, String nom) {
		// Case-sensitive suffix test. Unlike FileFilterGS.accept, it also accepts a name equal to
		// the extension.
		return (nom.endsWith(extension));
	}

	// Gere les evenements
	public void actionPerformed(ActionEvent ae) {
		// Browse buttons are handled here and then return, so the checks further down never see
		// these sources.
		if ((ae.getSource() == bParcourir1) || (ae.getSource() == bParcourir2)
				|| (ae.getSource() == bParcourir3)
				|| (ae.getSource() == bParcourir4)) {
			File file = null;
			if (ae.getSource() == bParcourir1)
				file = initDialog(".mch");
			else if (ae.getSource() == bParcourir2)
				file = initDialog(".ref");
			else if (ae.getSource() == bParcourir3)
				file = initDialog(".Oracle");
			else if (ae.getSource() == bParcourir4)
				file = initDialog(".Oracle");
			else
				file = initDialog("");
			if (file != null) {

				String chemin = null;
				try {
					// Prefers the canonical path and falls back to the absolute path when
					// resolution throws.
					chemin = file.getCanonicalPath();
				} catch (IOException e) {
					chemin = file.getAbsolutePath();
				}
				
				// A field is filled only when the extension matches; otherwise a warning is shown
				// and the field and RepertoireCourant stay as they were.
				if (ae.getSource() == bParcourir1)
					if (fichierValide(".mch", file.getName())) {
						RepertoireCourant = file.getAbsoluteFile();
						textMachine.setText(chemin);

					} else
						JOptionPane.showMessageDialog(this,
								"Un fichier '.mch' est attendu", "Attention",
								JOptionPane.WARNING_MESSAGE);

				if (ae.getSource() == bParcourir2)
					if (fichierValide(".ref", file.getName())) {
						textRaffinement.setText(chemin);
						RepertoireCourant = file.getAbsoluteFile();
					} else
						JOptionPane.showMessageDialog(this,
								"Un fichier '.ref' est attendu", "Attention",
								JOptionPane.WARNING_MESSAGE);

				if (ae.getSource() == bParcourir3)
					if (fichierValide(".Oracle", file.getName())) {
						textOracleM.setText(chemin);
						RepertoireCourant = file.getAbsoluteFile();
						// Enabled directly as well as through the caret listener.
						chV.setEnabled(true);
					} else
						JOptionPane.showMessageDialog(this,
								"Un fichier '.Oracle' est attendu",
								"Attention", JOptionPane.WARNING_MESSAGE);

				if (ae.getSource() == bParcourir4)
					if (fichierValide(".Oracle", file.getName())) {
						textOracleR.setText(chemin);
						RepertoireCourant = file.getAbsoluteFile();
						chV.setEnabled(true);
					} else
						JOptionPane.showMessageDialog(this,
								"Un fichier '.Oracle' est attendu",
								"Attention", JOptionPane.WARNING_MESSAGE);
			}
			return;
		}
		// Same confirmation as closing the window; only OK disposes the frame.
		if (ae.getSource() == bQuitter) {
			if (JOptionPane.showConfirmDialog(this,
					"Voulez vous quitter PriviRex?", "Attention",
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION) {
				dispose();
			}
		}
		if (ae.getSource() == bNettoyer) {
			// Hides this frame and opens GestionOnglets, passing this frame to it.
			GestionOnglets gestion = new GestionOnglets(this);
			setVisible(false);
			gestion.setVisible(true);
		}
		// Runs only while dejaActive is false. Both outcomes set it to true, so a second click
		// does nothing until activerLancer resets it. On failure verificationFichier has already
		// cleared the fields, and the button is disabled.
		if (ae.getSource() == bLancer)
			if (!dejaActive) {
				if (verificationFichier()) {
					lancement_Generation();
					dejaActive = true;
				} else {
					dejaActive = true;
					bLancer.setEnabled(false);
				}
			}
		if (ae.getSource() == chOPEx) {
			itE.setEnabled(chOPEx.isSelected());
		}
		// Ticking clears and locks both oracle fields and disables their browse buttons, chV and
		// the force combo. Unticking unlocks them but leaves chV as it is until oracle text
		// reappears.
		if (ae.getSource() == chOP) {
			if (chOP.isSelected()) {
				textOracleM.setText("");
				textOracleM.setEditable(false);
				bParcourir3.setEnabled(false);
				textOracleR.setText("");
				textOracleR.setEditable(false);
				bParcourir4.setEnabled(false);
				chV.setEnabled(false);
				itF.setEnabled(false);
			} else {
				textOracleM.setEditable(true);
				bParcourir3.setEnabled(true);
				textOracleR.setEditable(true);
				bParcourir4.setEnabled(true);
				itF.setEnabled(true);
			}
		}
		
		// Acts only when HTML is marked possible. While HTML is ticked, DOT is forced on and
		// cannot be unticked.
		if ((ae.getSource() == chHtml) && ConfigurationPriviRex.TabFormatsSortiePossibles[ConfigurationPriviRex.FormatHtml]) {
        	if (chHtml.isSelected()) {
                chDot.setSelected(true);
                chDot.setEnabled(false);
            } else
            	chDot.setEnabled(true);
			activerLancer();
		}
		// && binds tighter than ||, so each source is paired with its own possibility flag.
		if (
			(ae.getSource() == chDot) && ConfigurationPriviRex.TabFormatsSortiePossibles[ConfigurationPriviRex.FormatDot]
		||
			(ae.getSource() == chGxl) && ConfigurationPriviRex.TabFormatsSortiePossibles[ConfigurationPriviRex.FormatGxl]
		)
			activerLancer();
	}

	private boolean auMoinsUnFormat() {
		// Part of LANCER's enabling rule: at least one output format must be ticked.
		return chDot.isSelected() || chHtml.isSelected() || chGxl.isSelected();
	}
	
	/**
	 * Enables LANCER only when the machine path is non-empty and a format is ticked, and resets
	 * dejaActive so the next click is processed.
	 */
	private void activerLancer() {
		if ((textMachine.getText().length() != 0) && auMoinsUnFormat()) {
			dejaActive = false;
			bLancer.setEnabled(true);
			// This is the only place where bLancer gets a listener, so LANCER does nothing until
			// this branch has run at least once. The one added by an earlier call is removed
			// first, so a click is handled once.
			bLancer.removeActionListener(this);
			bLancer.addActionListener(this);
		} else
			bLancer.setEnabled(false);

	}

	/**
	 * chV is disabled only when both oracle fields are empty.
	 */
	private void activerVerifierOracle() {
		if ((textOracleM.getText().length() == 0)
				&& (textOracleR.getText().length() == 0))
			chV.setEnabled(false);
		else
			chV.setEnabled(true);
	}

	/**
	 * Shows one warning per bad path and returns false if any check fails. The machine path is
	 * required; the other three are tested only when non-empty, and only for existence. Any
	 * failure clears all four fields. Example: a valid machine with a missing refinement gives one
	 * dialog, four empty fields and false.
	 */
	public boolean verificationFichier() {
		boolean rep = true;
		if (textMachine.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "Aucune Machine donnï¿½e",
					"Attention", JOptionPane.WARNING_MESSAGE);
			rep = false;
		} else {
			File file = new File(textMachine.getText());
			if (!file.exists()) {
				JOptionPane.showMessageDialog(this,
						"Nom de fichier Machine incorrect !", "Attention",
						JOptionPane.WARNING_MESSAGE);
				rep = false;
			}
		}
		if (textRaffinement.getText().length() != 0) {
			File file = new File(textRaffinement.getText());
			if (!file.exists()) {
				JOptionPane.showMessageDialog(this,
						"Nom de fichier Raffinement incorrect !", "Attention",
						JOptionPane.WARNING_MESSAGE);
				rep = false;
			}
		}
		if (textOracleM.getText().length() != 0) {
			File file = new File(textOracleM.getText());
			if (!file.exists()) {
				JOptionPane.showMessageDialog(this,
						"Nom de fichier  Oracle Machine incorrect !",
						"Attention", JOptionPane.WARNING_MESSAGE);
				rep = false;
			}
		}
		if (textOracleR.getText().length() != 0) {
			File file = new File(textOracleR.getText());
			if (!file.exists()) {
				JOptionPane.showMessageDialog(this,
						"Nom de fichier  Oracle Raffinement incorrect !",
						"Attention", JOptionPane.WARNING_MESSAGE);
				textOracleR.setText("");
				rep = false;
			}
		}
		if (!rep) {
			textMachine.setText("");
			textRaffinement.setText("");
			textOracleM.setText("");
			textOracleR.setText("");
		}
		return rep;
	}
	
	public void lancement_Generation() {
		// Always parses, since the only items are "0".."3".
		int force = Integer.parseInt((String) itF.getSelectedItem());
		boolean affichageMinimum = chAf.isSelected();
		boolean nettoyer = chN.isSelected();
		// Each marker is the single character of the selected item, so " " gives a space.
		char cond_false = ((String) itD.getSelectedItem()).charAt(0);
		char cond_true = ((String) itP.getSelectedItem()).charAt(0);
		char cond_existe = ((String) itE.getSelectedItem()).charAt(0);
		// queGenererOP holds the "Que Generer OP" box (chOP) and faireExistentielle holds the
		// existential-OP box (chOPEx), under the names GenerationDesSTE gives them.
		boolean queGenererOP = chOP.isSelected();
		boolean verifierOracle = chV.isSelected();
		boolean faireExistentielle = chOPEx.isSelected();
		String nomfichier = new String(textMachine.getText());
		String nomfichierRaff = new String(textRaffinement.getText());

		String nomFichierOracleMachine = new String(textOracleM.getText());
		String nomFichierOracleRaffinement = new String(textOracleR.getText());

		// Options are set on static fields of priviRex_2; the instance is used only for the
		// GenerationDesSTE call.
		priviRex_2 priviRex = new priviRex_2();
		priviRex_2.AffichageMinimum = affichageMinimum;
		priviRex_2.Debugage = chDg.isSelected();
		priviRex_2.parallele = chABP.isSelected();

		// Writes the format choices back into the shared static array so code reading it later
		// sees the user's selection.
		ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatDot] = chDot.isSelected();
        ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatHtml] = chHtml.isSelected();
        ConfigurationPriviRex.TabFormatsSortie[ConfigurationPriviRex.FormatGxl] = chGxl.isSelected();

        // The display window is shown and painted at once because the generation below runs inside
        // this event handler and blocks until it finishes.
        GestionAffichage gestion = new GestionAffichage(this);
		setVisible(false);
		gestion.setVisible(true);
		gestion.paintAll(gestion.getGraphics());
		// Output goes through a TextWriter tied to the display window, honouring the
		// minimal-display flag.
		priviRex_2.terminal = new TextWriter(new StringWriter(), gestion,
				affichageMinimum);
		// Cleanup is requested only when "Que Generer OP" is unticked. The boolean result selects
		// the end-of-run message written to the terminal.
		if (priviRex.GenerationDesSTE(nomfichier, nomfichierRaff, force,
				nettoyer && !queGenererOP, cond_false, cond_true, cond_existe, queGenererOP,
				verifierOracle, nomFichierOracleMachine,
				nomFichierOracleRaffinement, faireExistentielle))
			priviRex_2.terminal
					.writeClassic("Fin de la gï¿½nï¿½ration des systï¿½mes de transitions.\n");
		else
			priviRex_2.terminal
					.writeClassic("Gï¿½nï¿½ration des systï¿½mes de transitions annulï¿½e.\n");

		// Flushes so the last buffered message reaches the display window.
		priviRex_2.terminal.flush();

		// After the run, the return button is enabled. Each view button is enabled only if
		// priviRex_2 recorded a DOT file path for it.
		gestion.bRetour.setEnabled(true);
		if (priviRex_2.CheminEtNomFichierAbstrProduitAuFormatDot != null)
			gestion.bVisualiserAbstr.setEnabled(true);

		if (priviRex_2.CheminEtNomFichierRaffProduitAuFormatDot != null)
			gestion.bVisualiserRaff.setEnabled(true);
	}

	/**
	 * Builds the window on the calling thread and shows it.
	 */
	public static void main(String[] args) {
		AppliGene appliGene = new AppliGene();
		appliGene.setVisible(true);
	}

}
