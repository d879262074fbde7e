/*
 * Shows a scrollable grid of check boxes, one per project found, and deletes the checked ones. The
 * constructor builds the top bar, the centre grid and the bottom buttons; initFenetre, which
 * subclasses override, creates the GestionNettoyer, and that object calls back listeDossiers to
 * fill the grid. The label of the "Tout cocher" button doubles as its state and is switched by
 * cocherTous, decocherTous and check-box clicks. Deletion finds checked boxes by their position in
 * JCentre and removes them from the grid after the delete call returns.
 */
package priviRex.GUI;

import priviRex.ErreurException;
import priviRex.MethodesNonFonctionnelles;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Fenêtre du nettoyage des projets existants
 */
public class ModeNettoyer extends JPanel implements ActionListener {

	private static final long serialVersionUID = 7894565895819395L;

	protected JButton bQuitter, bEffacer, bCocher, bRetour;

	public JFrame fGene;

	public JPanel JHaut, JCentre, JBas;

	protected GestionNettoyer corbeille;

	private GestionOnglets onglets;

	public JTextArea PanneauMessages;
	public JScrollPane PanneauMessagesDecore;

	public ModeNettoyer(GestionOnglets _onglets, final JFrame _fenetre,
			String param) {
		super();
		this.setSize(600, 600);
		this.setLocation(100, 0);
		this.setLayout(new BorderLayout());
		fGene = _fenetre;
		onglets = _onglets;

		// - Panel de haut ----------------------------------------- //
		JHaut = new JPanel();
		this.add("North", JHaut);
		JHaut.setLayout(new BorderLayout());

		JLabel system = new JLabel(param);
		system.setSize(200, 30);
		JHaut.add("West", system);

		bCocher = new JButton("Tout cocher");
		bCocher.setSize(200, 30);
		bCocher.setEnabled(false);
		JHaut.add("East", bCocher);

		// - Panel du centre --------------------------------------- //
		JCentre = new JPanel();
		// JCentre must exist before initFenetre runs, because GestionNettoyer fills it through
		// listeDossiers during construction.
		JCentre.setLayout(new GridLayout(1, 2));
		JScrollPane tmpCentre = new JScrollPane(JCentre,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tmpCentre.setSize(600, 350);
		this.add("Center", tmpCentre);
		// The static terminal is reassigned by every panel built, so the last one constructed
		// wins; it is set before initFenetre issues external commands.
		MethodesNonFonctionnelles.terminal = new TextWriter(new StringWriter(),
				this);

		// - Gestion des données ---------------------------------- //
		initFenetre();

		// - Panel des boutons ------------------------------------ //
		JBas = new JPanel();
		JBas.setLayout(new FlowLayout());
		this.add("South", JBas);

		bEffacer = new JButton("SUPPRIMER");
		bEffacer.setSize(150, 30);
		bEffacer.setEnabled(false);
		JBas.add(bEffacer);

		bQuitter = new JButton("RETOUR");
		bQuitter.setSize(150, 30);
		JBas.add(bQuitter);
		bQuitter.addActionListener(this);

		// Counting happens after initFenetre, so both buttons stay disabled and get no listener
		// when nothing was listed or the listing failed.
		if (nbreCheckBox() > 0) {
			bCocher.setEnabled(true);
			bCocher.addActionListener(this);

			bEffacer.setEnabled(true);
			bEffacer.addActionListener(this);
		}
	}

	// - Initialisation du système --------------------------------------------

	protected void initFenetre() {
		// Exceptions are only reported in a dialog; corbeille then stays null and the grid stays
		// empty.
		try {
			corbeille = new GestionNettoyer(this, "projet");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		} catch (ErreurException e) {
			JOptionPane.showMessageDialog(this, e.getMessage() + "\n\n"
					+ e.GetStackTrace(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	public void listeDossiers(List _liste) {
		// Pads the grid to at least ten rows so a few entries are not stretched: 3 names give
		// GridLayout(10,1) with 3 check boxes and 7 empty labels, while 15 names give 15 rows and
		// no padding.
		int nbre = _liste.size();
		if (nbre < 10) // Afin d'avoir un minimum de lignes
			nbre = 10;
		JCentre.setLayout(new GridLayout(nbre, 1));

		for (int a = 0; a < _liste.size(); a++) {
			JCheckBox tmpCh = new JCheckBox();
			tmpCh.setSize(20, 25);
			tmpCh.setText((String) _liste.get(a));
			tmpCh.addActionListener(this);
			tmpCh.setActionCommand("ch" + a);
			JCentre.add(tmpCh);
		}

		for (int a = _liste.size(); a < nbre; a++) {
			JCentre.add(new JLabel(""));
		}
	}

	// - Ecouteur d'évênements ------------------------------------------------

	public void actionPerformed(ActionEvent _event) {
		// - Retour au menu principal
		if (_event.getSource() == bQuitter) {
			onglets.dispose();
			fGene.setVisible(true);
		}

		// - Cocher / Décocher tout
		if (_event.getSource() == bCocher) {
			// The current label decides the action, so it must stay in step with cocherTous and
			// decocherTous, which set it.
			if (bCocher.getText() == "Tout cocher")
				cocherTous();
			else
				decocherTous();
		}

		// - Suppression
		if (_event.getSource() == bEffacer) {
			supprimerDossier();
		}

		// - Click sur une checkbox
		if (_event.getSource() instanceof JCheckBox) {
			// Any click after everything was checked resets the label to "Tout cocher"; otherwise
			// the label switches to "Tout décocher" only when this click left every box checked.
			if (bCocher.getText() == "Tout décocher")
				bCocher.setText("Tout cocher");
			else if (bCocher.getText() == "Tout cocher" && TousCheckBoxSelectionnes())
				bCocher.setText("Tout décocher");
		}
	}

	public void cocherTous() {
		JCheckBox tmpCh = null;
		Component elem;
		for (int a = 0; a < JCentre.getComponentCount(); a++) {
			elem = JCentre.getComponent(a);
			if (elem instanceof JCheckBox) {
				tmpCh = (JCheckBox) elem;
				tmpCh.setSelected(true);
			}
		}
		bCocher.setText("Tout décocher");
	}

	public void decocherTous() {
		JCheckBox tmpCh = null;
		Component elem;
		for (int a = 0; a < JCentre.getComponentCount(); a++) {
			elem = JCentre.getComponent(a);
			if (elem instanceof JCheckBox) {
				tmpCh = (JCheckBox) elem;
				tmpCh.setSelected(false);
			}
		}
		bCocher.setText("Tout cocher");
	}

	protected boolean TousCheckBoxSelectionnes() {
		// Also true when there are no check boxes, since both counts are then 0.
		if (nbreCheckBox() == nbreCheckBoxSelectionnes())
			return true;
		else
			return false;
	}

	protected int nbreCheckBox() {
		int tmpI = 0;
		for (int a = 0; a < JCentre.getComponentCount(); a++)
			if (JCentre.getComponent(a) instanceof JCheckBox)
				tmpI += 1;
		return tmpI;
	}

	protected int nbreCheckBoxSelectionnes() {
		Component tmpC = null;
		int tmpI = 0;
		for (int a = 0; a < JCentre.getComponentCount(); a++) {
			tmpC = JCentre.getComponent(a);
			if (tmpC instanceof JCheckBox)
				if (((JCheckBox) tmpC).isSelected())
					tmpI += 1;
		}
		return tmpI;
	}

	/**
	 * Returns each checked box's current position in JCentre; boxes precede the padding labels, so
	 * with three boxes and the first and third checked the result is {0, 2}.
	 */
	protected int[] CheckBoxSelectionnes() {
		int[] tableau = new int[nbreCheckBoxSelectionnes()];
		int b = 0;
		Component tmpC = null;
		for (int a = 0; a < JCentre.getComponentCount(); a++) {
			tmpC = JCentre.getComponent(a);
			if (tmpC instanceof JCheckBox && ((JCheckBox) tmpC).isSelected()) {
				tableau[b] = a;
				b++;
			}
		}
		return tableau;
	}

	/**
	 * Removing and revalidating makes the grid lay out the remaining boxes again.
	 */
	public void raffraichirFenetre(Component _Comp) {
		JCentre.remove(_Comp);
		JCentre.validate();
		JCentre.repaint();
	}

	/** Détruire en fonction des projets sélectionnés */
	public void supprimerDossier() {
		try {
			int[] selection = CheckBoxSelectionnes();
			// The component array is taken before any removal, so the positions from
			// CheckBoxSelectionnes still point at the right boxes while they are removed one by
			// one.
			Component[] liste = JCentre.getComponents();
			String[] noms = new String[selection.length];
			for (int a = 0; a < selection.length; a++) {
				noms[a] = ((JCheckBox) liste[selection[a]]).getText();
			}
			// All names go in one call; boxes are removed only if it returns without exception, so
			// on failure the grid is left unchanged.
			corbeille.effacageProjets(noms);

			for (int b = 0; b < selection.length; b++)
				raffraichirFenetre(liste[selection[b]]);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		} catch (ErreurException e) {
			JOptionPane.showMessageDialog(this, e.getMessage() + "\n\n"
					+ e.GetStackTrace(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		}
	}
}
