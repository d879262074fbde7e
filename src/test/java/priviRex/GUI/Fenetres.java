package priviRex.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import priviRex.ConfigurationPriviRex;
import priviRex.MethodesNonFonctionnelles;
import priviRex.PrintWriterPriviRex;
import priviRex.priviRex_2;

/** Ce que les essais des fenêtres et du nettoyage partagent */
public class Fenetres {

	public static final String Exemples = System.getProperty("exemples", "examples");

	/** Lance r sur le fil des événements Swing et attend sa fin */
	public static void SurEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Le champ (privé) nom de o */
	public static <T> T Champ(Object o, String nom) throws Exception {
		Field f = o.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Les composants de type c contenus dans racine, dans l'ordre */
	public static <T> List<T> Composants(Container racine, Class<T> c) {
		List<T> liste = new ArrayList<T>();
		for (Component fils : racine.getComponents()) {
			if (c.isInstance(fils)) liste.add(c.cast(fils));
			if (fils instanceof Container) liste.addAll(Composants((Container) fils, c));
		}
		return liste;
	}

	/** Le bouton de racine qui porte ce texte */
	public static JButton Bouton(Container racine, String texte) {
		for (JButton b : Composants(racine, JButton.class))
			if (texte.equals(b.getText())) return b;
		return null;
	}

	/** La fenêtre encore affichable de type c (la dernière ouverte) */
	public static <T extends Window> T Fenetre(Class<T> c) {
		T trouvee = null;
		for (Window w : Window.getWindows())
			if (c.isInstance(w) && w.isDisplayable()) trouvee = c.cast(w);
		return trouvee;
	}

	/** Les textes des cases à cocher de panneau */
	public static List<String> Cases(Container panneau) {
		List<String> textes = new ArrayList<String>();
		for (JCheckBox c : Composants(panneau, JCheckBox.class)) textes.add(c.getText());
		return textes;
	}

	/** Coche les cases de panneau qui portent un des noms, puis clique sur bouton */
	public static void CocheEtClique(Container panneau, AbstractButton bouton, String... noms) throws Exception {
		SurEDT(() -> {
			for (JCheckBox c : Composants(panneau, JCheckBox.class))
				c.setSelected(Arrays.asList(noms).contains(c.getText()));
			bouton.doClick();
		});
	}

	/** Répond au prochain dialogue (JOptionPane) en cliquant sur son premier bouton ; Message : son texte */
	public static class Repondeur extends Thread {
		public volatile String Message = null;

		public Repondeur() {
			setDaemon(true);
			start();
		}

		public void run() {
			for (int i = 0; i < 600 && Message == null; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && !Composants((JDialog) w, JOptionPane.class).isEmpty()) {
						JButton b = Composants((JDialog) w, JButton.class).get(0);
						Message = String.valueOf(Composants((JDialog) w, JOptionPane.class).get(0).getMessage());
						SwingUtilities.invokeLater(b::doClick);
					}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		}
	}

	/** Les projets du substitut de l'Atelier B nommés comme ceux de PriviRex */
	public static List<String> Projets() throws Exception {
		List<String> projets = new ArrayList<String>();
		String sortie = new MethodesNonFonctionnelles().AppelCommandeExterneAvecScript(ConfigurationPriviRex.AppelAtelierB, "spl\nq\n");
		for (String mot : sortie.split("\\s+"))
			if (mot.startsWith(ConfigurationPriviRex.NomProjetDeBase)) projets.add(mot);
		return projets;
	}

	/** Les dossiers de travail du dossier courant */
	public static List<String> Dossiers() {
		return Arrays.asList(new File(".").list((d, nom) -> nom.startsWith(ConfigurationPriviRex.NomDossierDeBase) && new File(d, nom).isDirectory()));
	}

	/** Génère les systèmes de la machine d'exemple ; sans nettoyage, rend le projet et le dossier laissés */
	public static String[] Generation(boolean nettoyer) throws Exception {
		List<String> projets = new ArrayList<String>(Projets()), dossiers = new ArrayList<String>(Dossiers());
		MethodesNonFonctionnelles.terminal = new PrintWriterPriviRex(new StringWriter(), false);
		MethodesNonFonctionnelles.parallele = false;
		MethodesNonFonctionnelles.TabFormatsSortie[MethodesNonFonctionnelles.FormatDot] = true;
		assertTrue(new priviRex_2().GenerationDesSTE(Exemples + "/Compteur.mch", "", 0, nettoyer, 'G', ' ', 'X',
				false, false, "", "", false));
		List<String> nouvProjets = new ArrayList<String>(Projets()), nouvDossiers = new ArrayList<String>(Dossiers());
		nouvProjets.removeAll(projets);
		nouvDossiers.removeAll(dossiers);
		assertEquals(nettoyer ? 0 : 1, nouvProjets.size());
		assertEquals(nettoyer ? 0 : 1, nouvDossiers.size());
		return nettoyer ? null : new String[] { nouvProjets.get(0), nouvDossiers.get(0) };
	}
}
