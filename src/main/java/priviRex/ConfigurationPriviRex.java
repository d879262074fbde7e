package priviRex;

import java.util.ArrayList;

/**
 *
 * Les donnees de configuration de PriviRex
 */


public class ConfigurationPriviRex {

	// dans quel dossier peut aller chercher les Bdp pour les projets B
	public static String AdresseDossierBDB="/home/atelierb/AB-V4.0/AB/press/bdb/";
	// comment appeler l'AtelierB
	public static String AppelAtelierB=System.getProperty("AppelAtelierB", "/home/atelierb/AB-V4.0/AB/bbin/linux/bbatch -r=/home/atelierb/AB-V4.0/AB/AtelierB");

	// c'est par défaut le nom du fichier .mch, sans l'extension (qui peut être .mch, .imp, ...)
	public static String NomProjetDeBase="CalculTransitionsTmpxxx" ;
	public static String NomDossierDeBase = "CalculDesTransitions";
	public static String NomDossierResultat = "Resultats";//dossier de sortie
	public static String NomFichierTraces = "TracePrivirex.log";//fichier de traces

	// Cet attribut définit l'emplacement de la commande "dot" sur votre environnement
	// Nécessaire que l'on demande de faire des dot et pour savoir si dot est installé
	public static String PathDot="/usr/bin/dot";
	public static String NomFichierHtml ="index.html"; //sortie


	// -----------------------------------------------------------------------------------------------------
	// GENERATEUR-SYSTEME : ATTRIBUTS QUI DEFINISSENT LE COMPORTEMENT DE PRIVIREX
	//  -- NE PAS LES TOUCHER --
	public static boolean Cst_FaireExistentielle = false;

	/**
	 * Must equal the length of both boolean arrays below, which are indexed by FormatDot (0),
	 * FormatHtml (1) and FormatGxl (2). By default dot and HTML output are on and GXL is off.
	 */
	public static int NbFormatsSortie=3;

	// Quels Formats sont disponibles
	public static boolean[] TabFormatsSortiePossibles ={true,true,true};

	// Quels Formats sont utilises
	public static boolean[] TabFormatsSortie={true,true,false};

	// la manière d'appeler les types de FormatSortie
	public static int FormatDot = 0;
	public static int FormatHtml = 1;
	public static int FormatGxl = 2;



	// -----------------------------------------------------------------------------------------------------
	//  -- VOUS POUVEZ TOUCHER A PARTIR D'ICI --

	/** Si vous souhaitez appeler une tactique interactive en programmant, laisser la variable TactiquesUtilisateur à l'état initial et utiliser la méthode initTactiquesInteractives */
	public static ArrayList<ArrayList<String>> TactiquesUtilisateur=null;
	/** Voici un exemple de configuration de tactiques interactives PriviRex */
	public static void initTactiquesInteractives() {
		// Each inner list is one tactic, its commands kept in insertion order. The call replaces
		// TactiquesUtilisateur as a whole, which stays null until this runs.
		ArrayList<ArrayList<String>> listeTactiques = new ArrayList<ArrayList<String>>();
		
		//tactique 1
		ArrayList<String> tact1;
		listeTactiques.add(tact1 = new ArrayList<String>());
		tact1.add("dd");
		tact1.add("pp(rp.0)");
		
		//tactique 2
		ArrayList<String> tact2;
		listeTactiques.add(tact2 = new ArrayList<String>());
		tact2.add("pp(rp.0)");
		
		//tactique 3
		ArrayList<String> tact3;
		listeTactiques.add(tact3 = new ArrayList<String>());
		tact3.add("dd");
		tact3.add("pp(rp.1)");
		
		//tactique 4
		ArrayList<String> tact4;
		listeTactiques.add(tact4 = new ArrayList<String>());
		tact4.add("dd");
		tact4.add("pp(rp.2)");
		
		//tactique 5
		ArrayList<String> tact5;
		listeTactiques.add(tact5 = new ArrayList<String>());
		tact5.add("pp(rp.1)");


		// Published only after all five tactics are built, so readers never see a partly filled
		// list.
		TactiquesUtilisateur=listeTactiques;
	}
	
	

	
	
	

}
