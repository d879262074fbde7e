package priviRex;

import bob.composant.TClause;
import bob.composant.TClauseAbstractConstants;
import bob.composant.TClauseAbstractVariables;
import bob.composant.TClauseConcreteConstants;
import bob.composant.TClauseConcreteVariables;
import bob.composant.TClauseInitialisation;
import bob.composant.TClauseInvariant;
import bob.composant.TClauseOperations;
import bob.composant.TClauseProperties;
import bob.composant.TComposant;
import bob.constantes.TNatureComposant;
import bob.constantes.TOpLogique;
import bob.predicat.TPredConst;
import bob.predicat.TPredLogique;
import bob.predicat.TPredParenthese;
import bob.predicat.TPredicat;
import bob.traduire.Traduire;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import tatibouet.bparser.AfterParserException;
import tatibouet.bparser.BParser;
import tatibouet.bparser.Noeud;
import tatibouet.bparser.ParseException;

public class PreuveAB_tmp extends MethodesNonFonctionnelles {

    // Lien de communication avec AB
    public interfacageAB                AB = new interfacageAB();

    // Toutes ces variables sont remplies lors de l'appel du constructeur
    private String                      NomDuProjet;
    private String                      NomDossierCalcul;
    private int                         Force;
    private boolean                     QueGenererOp;
    // Toutes les clauses non traitées, i-e toutes les clauses, traduites,
    // sauf celles de la clause Operations
    // chaîne déjà toute construite, éventuellement vide
    private String                      ClausesNonTraitees = null;
    // Idem qu'au-dessus, mais sans les valeurs / variables / propriétés /
    // invariants
    // car déjà mentionnés dans l'invariant
    private String                      ClausesNonTraiteesSaufVarEtInv = null;

    // Nom du fichier traité
    private String                      NomFichierTraite = null;
    // String du contenu en entête de fichier
    private String                      NatureComposantTraite = null;
    // Extension du bon type (mch / imp / ref)
    private String                      ExtensionComposantTraite = null;

    // Nom de la dernière machine produite (vide si aucune)
    public String NomMachineProduite = "";

    /**
     * Indique si l'atelier B utilisé est en version 4 ou plus
     */
    public boolean AtelierBIs4orMore = false;

    // Constructeur
    public PreuveAB_tmp(String dossierCalcul, String fichierTrace, String nomProjet, 
					String cheminBase, String options, int force, boolean genererOp)
				throws ErreurException
			{
        NomDossierCalcul = dossierCalcul;
        NomDuProjet = nomProjet;
        Force = force;
        QueGenererOp = genererOp;
        // These are copied into interfacageAB before AB is launched, so its first calls already
        // use the terminal and debug settings.
        interfacageAB.terminal = terminal;
        interfacageAB.Debugage = Debugage;

        if (parallele) {
            AB.InitFichierTrace(fichierTrace);

            AB.LancerAB();

            AtelierBIs4orMore = isAtelierB4orMore(AB.version_print());

            // The version flag is set before any project command, because command formats depend
            // on it.
            AB.AtelierBIs4orMore = AtelierBIs4orMore; // On envoie la propriété à la classe qui fait les appels de l'Atelier B
            
            // The project name may be changed by the secured creation, and the returned name is
            // used from here on.
            NomDuProjet = AB.Create_Project_Securise(NomDuProjet, cheminBase, options);
            AB.Open_Project(NomDuProjet, true);

        } else {
        	try {
                // Lancement de l'atelierB multiplatteformes
                AppelCommandeExterneAvecScript(AppelAtelierB, "create_project " + NomDuProjet + " "
								+ cheminBase + " " + options
								+ "\n" + " q\n");

                // Récupération de la version de l'atelier B via une commande synchrone
                AtelierBIs4orMore = isAtelierB4orMore(AppelCommandeExterneAvecScript(AppelAtelierB, "version_print\n q\n"));

        	} catch (IOException e) {
        	}
        }

        initTactiquesInteractives();
        // One counter per user tactic, indexed like TactiquesUtilisateur. It must therefore be
        // sized after the tactics are loaded.
        NbPreuvesFaitesParTactiques = new int[TactiquesUtilisateur.size()];
    }


    
    /**
     * Regarde si l'atelier B que l'on vient d'ouvrir est supérieure ou égale à la version 4.0.
     * Renvoie true le cas échéant, false sinon.
     * @param EcouteVersionATB sortie de la commande version_print
     * @return true si la version est 4 ou plus
     */
    public boolean isAtelierB4orMore(String EcouteVersionATB) {
    	// Example: "ATELIER B version 4.0.1 : ..." keeps " 4.0.1 ", cuts at the dot to " 4", and
    	// trims to 4, giving true. " 3.7 :" gives 3 and false.
    	String VersionChaine = "ATELIER B version";
    	int index;
    	if ((index = EcouteVersionATB.indexOf(VersionChaine)) >= 0) {
	    	String VersionNumero = EcouteVersionATB.substring(index + VersionChaine.length());
	    	// Without the colon after the number, no version is taken and the result is false.
	    	if ((index = VersionNumero.indexOf(":")) >= 0) {
	    		// Prise du numéro de version que si le ":" de fin de phrase est présent
	    		VersionNumero = VersionNumero.substring(0, index); // Suppression après les 2 points
	    		// Traitement si la numéro de version est la forme AB x.y 
		    	if ((index = VersionNumero.indexOf(".")) >= 0) {
		    		VersionNumero = VersionNumero.substring(0, index);
		    	}
		    	try {
		        	if (4 > Integer.parseInt(VersionNumero.trim())) {
		            	return false;
		            }
		        	else {
		        		return true;
		            }
		    	}
		    	catch (Exception e) {
		    		return false;
		    	}
	    	}
	        return false;
    	}
        return false;
    }
    
    /**
     * InitClausesNonTraitees : Renseigne les chaines ClausesNonTraitees et
     * ClausesNonTraiteesSaufVarInv
     */
    public void InitClausesNonTraitee(List<TClause> listecl, List<TClause> listecl2) {

        ClausesNonTraitees = new String();
        ClausesNonTraiteesSaufVarEtInv = new String();
        int i;
        final StringWriter flux = new StringWriter();

        // The listecl2 text is captured here, before listecl2 is extended below. This is why this
        // chain lacks the variables and the invariant.
        for (i = 0; i < listecl2.size(); i++) {
            // The shared buffer is cleared so that each clause is written alone. On an
            // IOException, that clause is left out of the chain.
            flux.getBuffer().setLength(0);
            try {
                listecl2.get(i).Afficher(flux);
                ClausesNonTraiteesSaufVarEtInv = ClausesNonTraiteesSaufVarEtInv
                        + new String(flux.toString()) + "\n\n";
            } catch (final IOException pb) {
            }
        }

        TClauseAbstractConstants Ctal = null;
        TClauseConcreteConstants Cnal = null;
        Object temp;
        TClauseProperties prop = null;

        // If a clause type appears several times, the last occurrence is used.
        for (i = 0; i < listecl2.size(); i++) {
            temp = listecl2.get(i);
            if (temp instanceof TClauseAbstractConstants) {
                Ctal = (TClauseAbstractConstants) temp;
            }
            if (temp instanceof TClauseConcreteConstants) {
                Cnal = (TClauseConcreteConstants) temp;
            }
            if (temp instanceof TClauseProperties) {
                prop = (TClauseProperties) temp;
            }
        }

        TClauseAbstractVariables Vtal = null;
        TClauseConcreteVariables Vnal = null;
        TClauseInvariant invar = null;

        for (i = 0; i < listecl.size(); i++) {
            temp = listecl.get(i);
            if (temp instanceof TClauseAbstractVariables) {
                Vtal = (TClauseAbstractVariables) temp;
            }
            if (temp instanceof TClauseConcreteVariables) {
                Vnal = (TClauseConcreteVariables) temp;
            }
            if (temp instanceof TClauseInvariant) {
                invar = (TClauseInvariant) temp;
            }
        }

        // Both branches read the invariant when listecl holds an INVARIANT clause, and add nothing
        // for it otherwise. listecl2 is modified in place.
        if (prop == null) {
            if (Vtal != null) {
                listecl2.add(new TClauseAbstractConstants(Vtal
                        .DonnerAbstractVariables()));
            }
            if (Vnal != null) {
                listecl2.add(new TClauseConcreteConstants(Vnal
                        .DonnerConcreteVariables()));
            }
            if (invar != null) listecl2.add(new TClauseProperties(invar.DonnerInvariant()));
        } else {
            // Adds the variables to the existing constants list. Since that clause object is
            // already in listecl2, the names show up when it is printed below.
            if ((Vtal != null) && (Ctal != null)) {
                Ctal.DonnerAbstractConstants().addAll(
                        Vtal.DonnerAbstractVariables());
            } else if ((Vtal != null) && (Ctal == null)) {
                listecl2.add(new TClauseAbstractConstants(Vtal.DonnerAbstractVariables()));
            }
            if ((Vnal != null) && (Cnal != null)) {
                Cnal.DonnerConcreteConstants().addAll(
                        Vnal.DonnerConcreteVariables());
            } else if ((Vnal != null) && (Cnal == null)) {
                listecl2.add(new TClauseConcreteConstants(Vnal.DonnerConcreteVariables()));
            }
            if (invar != null) prop.RangerProperties(new TPredLogique(TOpLogique.ET, new TPredParenthese(
                    prop.DonnerProperties()), new TPredParenthese(invar.DonnerInvariant())));
        }
        for (i = 0; i < listecl2.size(); i++) {
            flux.getBuffer().setLength(0);
            try {
                listecl2.get(i).Afficher(flux);
                ClausesNonTraitees = ClausesNonTraitees
                        + new String(flux.toString()) + "\n\n";
            } catch (final IOException pb) {
            }
        }
    }

    /**
     * InitComposantTraite : Rentre le nom du composant qui est en train d'être
     * traité, ce qui ne change pas pendant le traitement.
     */
    public void InitComposantTraite(TComposant Tcomp) {
        NomFichierTraite = Tcomp.DonnerEnteteComposant().DonnerName().DonnerIdent();
        final TNatureComposant nat = Tcomp.DonnerElem();
        // Any nature other than MACHINE or REFINEMENT is handled as an IMPLEMENTATION.
        if (nat == TNatureComposant.MACHINE) {
            NatureComposantTraite = "MACHINE\n    ";
            ExtensionComposantTraite = new String(".mch");
        } else if (nat == TNatureComposant.REFINEMENT) {
            NatureComposantTraite = "REFINEMENT\n    ";
            ExtensionComposantTraite = new String(".ref");
        } else {
            NatureComposantTraite = "IMPLEMENTATION\n    ";
            ExtensionComposantTraite = new String(".imp");
        }
    }

    public void InitQueGenererOp(boolean QGen) {
        QueGenererOp = QGen;
    }


    /**
     * Reset : Relance un AB si l'on est en mode parallèle, vide la mémoire AB.
     */
    public void Reset() {
        if (parallele) {
            AB.RelancerAB();
            // On attend 2 secondes que l'AB se relance
            try {
                // Leaves 2 seconds for the relaunched AB to become ready. An interruption only
                // shortens the wait.
                Thread.sleep(2000);
            } catch (final InterruptedException e) {
            }
        }
    }

    /**
     * CopieMachineDansDossierTravail : Recopie la machine dans le dossier de calcul,
     * sans ses clauses OPERATIONS et INITIALISATION ; les variables y deviennent
     * des constantes et l'invariant est intégré aux propriétés.
     */
    public void CopieMachineDansDossierTravail(String NomFichier) throws ErreurException {
        try {
            // Only the first parsed node is translated. A parse or write error is passed on as an
            // ErreurException.
            final TComposant Tcomp = Traduire.traduire((Noeud) BParser.analyse(new File(NomFichier)).getFirst());
            final List listecl = Tcomp.DonnerClausesComposant();

            // Suppression des opérations et de l'initialisation
            for (int i = listecl.size() - 1; i >= 0; i--) {
                if (listecl.get(i) instanceof TClauseOperations) {
                    listecl.remove(i);
                } else if (listecl.get(i) instanceof TClauseInitialisation) {
                    listecl.remove(i);
                }
            }

            // Positions des clauses dans la liste (-1 si absente)
            int posCtal = -1;
            int posCnal = -1;
            int posProp = -1;
            int posVtal = -1;
            int posVnal = -1;
            int posInvar = -1;

            for (int i = 0; i < listecl.size(); i++) {
                final TClause clause = (TClause) listecl.get(i);
                if (clause instanceof TClauseAbstractConstants) {
                    posCtal = i;
                }
                if (clause instanceof TClauseConcreteConstants) {
                    posCnal = i;
                }
                if (clause instanceof TClauseProperties) {
                    posProp = i;
                }
                if (clause instanceof TClauseAbstractVariables) {
                    posVtal = i;
                }
                if (clause instanceof TClauseConcreteVariables) {
                    posVnal = i;
                }
                if (clause instanceof TClauseInvariant) {
                    posInvar = i;
                }
            }

            // Turns variables into constants and the invariant into properties, so that the copied
            // machine has neither OPERATIONS nor state.
            if (posProp == -1) {
                if (posVtal > -1) {
                    listecl.set(posVtal, new TClauseAbstractConstants(
                            ((TClauseAbstractVariables) listecl.get(posVtal)).DonnerAbstractVariables()));
                }
                if (posVnal > -1) {
                    listecl.set(posVnal, new TClauseConcreteConstants(
                            ((TClauseConcreteVariables) listecl.get(posVnal)).DonnerConcreteVariables()));
                }
                // Without PROPERTIES, the INVARIANT clause, if any, is replaced in place. This keeps
                // the invariant's position in the list.
                if (posInvar > -1) listecl.set(posInvar, new TClauseProperties(((TClauseInvariant) listecl.get(posInvar)).DonnerInvariant()));
            } else {
                if ((posVtal > -1) && (posCtal > -1)) {
                    ((TClauseAbstractConstants) listecl.get(posCtal)).DonnerAbstractConstants()
                            .addAll(((TClauseAbstractVariables) listecl.get(posVtal)).DonnerAbstractVariables());
                } else if ((posVtal > -1) && (posCtal == -1)) {
                    listecl.set(posVtal, new TClauseAbstractConstants(
                            ((TClauseAbstractVariables) listecl.get(posVtal)).DonnerAbstractVariables()));
                }
                if ((posVnal > -1) && (posCnal > -1)) {
                    ((TClauseConcreteConstants) listecl.get(posCnal)).DonnerConcreteConstants()
                            .addAll(((TClauseConcreteVariables) listecl.get(posVnal)).DonnerConcreteVariables());
                } else if ((posVnal > -1) && (posCnal == -1)) {
                    listecl.set(posVnal, new TClauseConcreteConstants(
                            ((TClauseConcreteVariables) listecl.get(posVnal)).DonnerConcreteVariables()));
                }
                if (posInvar > -1) ((TClauseProperties) listecl.get(posProp)).RangerProperties(new TPredLogique(TOpLogique.ET,
                        new TPredParenthese(((TClauseProperties) listecl.get(posProp)).DonnerProperties()),
                        new TPredParenthese(((TClauseInvariant) listecl.get(posInvar)).DonnerInvariant())));

                // Suppression des clauses fusionnées, en recalant les positions suivantes
                if ((posVtal > -1) && (posCtal > -1)) {
                    listecl.remove(posVtal);
                    if (posVnal > posVtal) {
                        posVnal--;
                    }
                    if (posInvar > posVtal) {
                        posInvar--;
                    }
                }
                // Vnal's clause is only removed when its names were merged into an existing
                // CONCRETE_CONSTANTS. When no such clause exists, the clause was replaced in place
                // by set() and its position stays valid.
                if ((posVnal > -1) && (posCnal > -1)) {
                    listecl.remove(posVnal);
                    if (posInvar > posVnal) {
                        posInvar--;
                    }
                }
                // With PROPERTIES present, the invariant is now part of them, so its clause is
                // dropped. In the other branch it was turned into the PROPERTIES clause instead.
                if (posInvar > -1) listecl.remove(posInvar);
            }

            // The copy keeps the file name without its path and overwrites any file of that name
            // in the calculation folder.
            final FileWriter out = new FileWriter(NomDossierCalcul + "/" + SansChemin(NomFichier));
            try {
                Tcomp.Afficher(out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (final ParseException e) {
            throw new ErreurException("Copie de " + NomFichier + " impossible : " + e.getMessage(), e);
        } catch (final AfterParserException e) {
            throw new ErreurException("Copie de " + NomFichier + " impossible : " + e.getMessage(), e);
        } catch (final IOException e) {
            throw new ErreurException("Copie de " + NomFichier + " impossible : " + e.getMessage(), e);
        }
    }

    /**
     * AjouteMachinePourDependances : Ajoute au projet une machine dont dépend le composant traité
     */
    public void AjouteMachinePourDependances(String NomFichier) throws ErreurException {
        try {
            // The copy must exist in the calculation folder before it is added to the project.
            CopieMachineDansDossierTravail(NomFichier);
            if (parallele) {
                AB.Open_Project(NomDuProjet, true);
                AB.Add_component(NomDossierCalcul + "/" + SansChemin(NomFichier), false);
            } else {
                AppelCommandeExterneAvecScript(AppelAtelierB, "open_project "
                        + NomDuProjet + "\n" + "add_file " + NomDossierCalcul + "/" + SansChemin(NomFichier)
                        + "\n" + " q\n");
            }
        } catch (final IOException e) {
        }
    }

    /**
     * FinUtil : Ferme tout ce qu'on a ouvert pour utiliser l'Atelier B
     */
    public void FinUtilisation() throws ErreurException {
        // The project is closed before it is removed, and AB is quit before the trace file is
        // closed.
        if (parallele) {
            AB.Close_Project(false); // A vérifier : faut il faire un relacement d'AB ?
            AB.Remove_Project(NomDuProjet);
            AB.Quitter_AB();
            AB.FermeFichierTrace();
        } else {
            try {
                AppelCommandeExterneAvecScript(AppelAtelierB, "remove_project "
                        + NomDuProjet + "\n" + " q\n");
            } catch (final IOException e) {
            }
        }
    }
    
    /**
     * Efface le fichier de trace associé à l'atelier B
     */
    public boolean EffaceFichierTrace() {
    	// A trace file is only opened in parallel mode, so there is nothing to delete otherwise.
    	if (parallele)
    		return AB.EffaceFichierTrace();
    	else
    		return true;
    }

    /**
     * ProuvePredicat : Le Coeur du Coeur ;-)
     * Teste la validité du Predicat Pre
     * Il le met après === && et le montre à l'Atelier B
     *
     * Le predicat qui sera affiché est un "et" de tout ce que Predicat
     * contient. Avant d'être affiché, Predicat va être ajouté, entre
     * parenthèses, à la fin de cette chaîne, après "=> [...]!@[...]\n#File
     * " + Composant.DonnerName()
     * + "_" + valeur
     *
     * Simultanément, on alimente le fichier d'interaction de l'atelier B.
     *
     */
    public boolean ProuvePredicat(int evenement, int Eini, int Efin, int certitude, TPredicat Predicat) throws FileNotFoundException, IOException, ErreurException {
        // Preuve sans tactiques interactives
        return ProuvePredicat(evenement, Eini, Efin, certitude, Predicat, false);
    }
    
    /**
     * ProuvePredicat : Le Coeur du Coeur ;-)
     * Teste la validité du Predicat Pre
     * Il le met après === && et le montre à l'Atelier B
     *
     * Le predicat qui sera affiché est un "et" de tout ce que Predicat
     * contient. Avant d'être affiché, Predicat va être ajouté, entre
     * parenthèses, à la fin de cette chaîne, après "=> [...]!@[...]\n#File
     * " + Composant.DonnerName()
     * + "_" + valeur
     *
     * Simultanément, on alimente le fichier d'interaction de l'atelier B.
     *
     */
    public boolean ProuvePredicat(int evenement, int Eini, int Efin, int certitude, TPredicat Predicat, boolean TactiquesInteractives) throws FileNotFoundException, IOException, ErreurException {

        // Optimisation : si le prédicat simplifié est constant, on ne crée pas de fichier :
        final TPredicat Pred2 = Predicat.Simplifier();

        // A predicate that simplifies to a constant is settled without writing a file.
        // NomMachineProduite is emptied so that no machine is reported, and the case counts as a
        // proof done by BoB. When QueGenererOp is true, a file is always written.
        if ((QueGenererOp == false) && (Pred2 instanceof TPredConst)) {
            NomMachineProduite = new String("");
            NbPreuvesFaitesParBoB++;
            if (Pred2 == TPredConst.VRAI) {
                return true;
            } else {
                return false;
            }
        }

        final String NomFichier = CreationDeFichierB(evenement, Eini, Efin, certitude, Pred2);
        NomMachineProduite = new String(NomFichier);

        if (QueGenererOp == false) {
            NbPreuvesFaitesDepuisDemarrage++;

            if (TactiquesInteractives == true) {
                return ProuveMachine_TactiquesInteractives(NomFichier);
            }
            return ProuveMachine(NomFichier);
        }
        // Generation-only mode never proves anything, so it always reports false.
        return false;
    }


    /**
     *
     *
     * CreationDeFichierB : Va créer le fichier à prouver et le remplir
     * Renvoie le nom du fichier créé.
     */
    private String CreationDeFichierB(int evenement, int Eini, int Efin, int certitude, TPredicat Predicat) throws FileNotFoundException, IOException {
        String NomFichier = new String("");

        FileWriter out = null;

        //
        // 1re ligne
        //
        NomFichier = GestionFormatIntermediaire.NomFichierSVGMachine(NomFichierTraite, evenement, Eini, Efin, certitude);


        out = new FileWriter(NomDossierCalcul + "/" + NomFichier
                + ExtensionComposantTraite);
        // Produces a header such as "MACHINE\n    name". NatureComposantTraite supplies the
        // keyword and its indentation.
        out.write(NatureComposantTraite + NomFichier + "\n\n");
        //
        // Traduction + non traductible
        //
        if ((certitude == GFI_Datas.TjrsV) || (certitude == GFI_Datas.TjrsF)) {
            out.write(ClausesNonTraitees);
        } else {
            out.write(ClausesNonTraiteesSaufVarEtInv);
        }

        //
        // Clause ASSERTIONS
        //

        out.write("ASSERTIONS\n\n");

        // -2 means an equality test between two states, and -1 means the initial state. Efin == -1
        // with an event number of 0 or more means the question is whether the event can fire.
        if (evenement == -2) // -2 = analyse d'égalité
        {
            out.write("/*Recherche si l'état " + Eini + " est l'état " + Efin + "*/\n");
        } else if (evenement == -1) // -1 = état initial
        {
            if (certitude == GFI_Datas.TjrsV) {
                out.write("/*L'état " + Eini + " est il toujours initial ?*/\n");
            } else if (certitude == GFI_Datas.TjrsF) {
                out.write("/*L'état " + Eini + " n'est il jamais initial ?*/\n");
            } else {
                out.write("/*L'état " + Eini + " est il partiellement initial ?*/\n");
            }
        } else if (Efin == -1) // Fin == -1 = événement t_i
        {
            if (certitude == GFI_Datas.TjrsV) {
                out.write("/*L'événement " + evenement + " est il toujours déclenchable depuis l'état " + Eini + " ?*/\n");
            } else if (certitude == GFI_Datas.TjrsF) {
                out.write("/*L'événement " + evenement + " n'est il jamais déclenchable depuis l'état " + Eini + " ?*/\n");
            } else {
                out.write("/*L'événement " + evenement + " est il partiellement déclenchable depuis l'état " + Eini + " ?*/\n");
            }
        } else // Il y a bien Eini et Efin
        {
            if (certitude == GFI_Datas.TjrsV) {
                out.write("/*L'état " + Efin + " est il toujours atteignable par l'événement " + evenement + " depuis l'état " + Eini + " ?*/\n");
            } else if (certitude == GFI_Datas.TjrsF) {
                out.write("/*L'état " + Efin + " n'est il jamais atteignable par l'événement " + evenement + " depuis l'état " + Eini + " ?*/\n");
            } else {
                out.write("/*L'état " + Efin + " est il partiellement atteignable par l'événement " + evenement + " depuis l'état " + Eini + " ?*/\n");
            }
        }

        //
        // Ligne Commentaire avec numéros
        //
        if (evenement >= 0) {
            out.write("/*Etat1 : " + Eini + "   Etat2 : " + Efin + "   transition n°" + evenement + "  --*/\n");
        } else {
            out.write("/*Etat1 : " + Eini + "   transition: Initialisation--*/\n");
        }

        SysAfficher(out, Predicat);
        out.write("\n\nEND\n\n");

        out.flush();
        out.close();
        out = null;

        // The returned name includes the extension, which ProuveMachine relies on.
        return (NomFichier + ExtensionComposantTraite);
    }



    /**
     *
     *
     * ProuveMachine : Demande à l'Atelier B de prouver la machine qui vient d'être créée.
     * ATTENTION : pas de sécurisation, je suppose qu'elle est censée être créée, et le nom de fichier doit comporter l'extension !
     */
    private boolean ProuveMachine(String NomFichier)
			throws IOException, ErreurException {

    	// Lancement de la preuve Atelier B
    	boolean res = ProuveMachine(NomFichier, Force);

    	// Supprimer le composant du projet pour le replay
        String NomComposantAES = NomDossierCalcul + "/" + EnleveExtension(NomFichier);

        // Cas de l'atelier B 4 ou plus
        if (AtelierBIs4orMore)
        	NomComposantAES = EnleveExtension(NomFichier);

    	// In parallel mode the result of the proof call is replaced by the assertion lemma status.
    	// In sequential mode the PMI result is kept.
    	if (parallele) {
            res = AB.Get_AssertionLemmas_V2(EnleveExtension(NomFichier),NomDossierCalcul + "/");
            AB.Remove_component(NomComposantAES,true);
    	} else {
    		AppelCommandeExterneAvecScript(AppelAtelierB, "open_project "
    					+ NomDuProjet + "\n" + "remove_component " + NomComposantAES + "\n" + " q\n");
    	}

        return res;
    }

    /**
     *
     *
     * ProuveMachine : Demande à l'Atelier B de prouver la machine qui vient d'être créée.
     * ATTENTION : pas de sécurisation, je suppose qu'elle est censée être créée, et le nom de fichier doit comporter l'extension !
     */
    private boolean ProuveMachine(String NomFichier, int niForce)
			throws IOException, ErreurException {
    	// In parallel mode this stays false whatever the prover did. The caller reads the result
    	// afterwards through Get_AssertionLemmas_V2.
    	boolean res = false;

    	if (parallele) {

            // Force levels outside 0..3 stop the whole process. This check only runs in parallel
            // mode.
            if (niForce < 0 || niForce > 3) {
            	terminal.write("Erreur:\n-------\n   Niveau de force incorrect.\n");
            	terminal.flush();
            	System.exit(1);
            }

            // Relance périodique de l'AB toutes les 50 preuves
            if (NbPreuvesFaitesDepuisDemarrage%50==0) {
                AB.RelancerAB();
                // On attend 2 secondes que l'AB se relance
                try {
                    Thread.sleep(2000);
                } catch (final InterruptedException e) {
                }
                AB.Open_Project(NomDuProjet,true);
            }
            AB.Add_component(NomDossierCalcul + "/" + NomFichier,false);
            int codeRetour = AB.Prove_component(EnleveExtension(NomFichier), niForce,true, false);

            // For return codes 17, 4 and 7, AB is relaunched and the proof is retried once. Any
            // other non-zero code, including a second failure, only relaunches AB; the project is
            // not reopened.
            if ((codeRetour == 17)||(codeRetour == 4)||(codeRetour == 7)) {
                // Analyse les éventuels cas où l'AB a quitté inopinément
                terminal.write("L'atelier B a inopinément quitté avec le code '" + codeRetour + "'. \n" + "Relancement de l'AB\n\n");

                // Relancement de l'AB après cet arrêt inopiné
                try {
                    Thread.sleep(1000);
                    AB.RelancerAB();
                    Thread.sleep(500);
                } catch (final InterruptedException e) {
                    // If a sleep is interrupted, AB is still relaunched so that the next call
                    // finds it running.
                    AB.RelancerAB();
                }
                AB.Open_Project(NomDuProjet, true);

                // Nouvelle tentative de preuve
                codeRetour = AB.Prove_component(EnleveExtension(NomFichier), niForce, true, false);
            }
            if (codeRetour != 0) {
                // Analyse les éventuels cas où l'AB présente un problème
                // Relancement de l'AB
                try {
                    Thread.sleep(1000);
                    AB.RelancerAB();
                    Thread.sleep(500);
                } catch (final InterruptedException e) {
                    AB.RelancerAB();
                }
            }
        } else {
            AppelCommandeExterneAvecScript(AppelAtelierB, "open_project "
                    + NomDuProjet + "\n" + "add_file " + NomDossierCalcul + "/" + NomFichier + "\n" + "prove " + EnleveExtension(NomFichier) +  " " + niForce + "\n" + " q\n");

            // In sequential mode the result is read from the .po and .pmi files that the prove
            // command leaves under bdp.
            res = MethodesPMI.PMI(NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".po",NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".pmi");
        }
        return res;
    }

    /**
     * Fonction reprise de ProuveMachine afin de prendre en compte les
     * tactiques utilisateurs.
     * Les tactiques ne sont appliquées qu'en mode séquentiel.
     * @param NomFichier nom du fichier à prouver, avec son extension
     * @return true si la machine est prouvée
     * @throws IOException
     * @throws ErreurException
     */
    private boolean ProuveMachine_TactiquesInteractives (String NomFichier)
			throws IOException, ErreurException {

        terminal.writeDebug("Preuve avec tactique utilisateur sur fichier : " + NomFichier);
        terminal.flush();

        // Lancement de la preuve Atelier B
        ProuveMachine(NomFichier, 0); // Le Force continue à être toujours à 0.
        // The forced proof at level 0 is ignored here. res starts false so that at least one
        // tactic is tried in sequential mode.
        boolean res = false; // On gère l'initialisation comme si l'AB n'avait pas pu faire la preuve

        // Supprimer le composant du projet pour le replay
        String NomComposantAES = NomDossierCalcul + "/" + EnleveExtension(NomFichier);

        // Cas de l'atelier B 4 ou plus
        if (AtelierBIs4orMore)
        	NomComposantAES = EnleveExtension(NomFichier);

        // Parallel mode applies no user tactics and only reads the assertion lemma status.
        if (parallele) {
            res = AB.Get_AssertionLemmas_V2(EnleveExtension(NomFichier),NomDossierCalcul + "/");
            AB.Remove_component(NomComposantAES, true);
        } else if (AtelierBIs4orMore) {
            // Atelier B 4 ou plus : script bbatch direct
            for (int tactique = 0; tactique < TactiquesUtilisateur.size() && !res; tactique++) {
                // Recounted for each tactic from the .po and .pmi files, so every attempt starts
                // from what is still unproved.
                int OPSinProve = MethodesPMI.nbOPUnproved(NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".po",NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".pmi");
                String scriptB = "op " + NomDuProjet + "\n" + "b " + EnleveExtension(NomFichier) + "\n";

                // For each unproved obligation, the script moves to the next one, forces at level
                // Force, runs the tactic's commands, and then issues sw.
                for (int i = 1; i <= OPSinProve; i++) {
                    scriptB = scriptB + "ne\n" + "ff (" + Force + ")\n";
                    for (int j = 0; j < TactiquesUtilisateur.get(tactique).size(); j++) {
                        scriptB = scriptB + TactiquesUtilisateur.get(tactique).get(j) + "\n";
                    }
                    scriptB = scriptB + "sw\n";
                }
                scriptB = scriptB + "qu\n" + "q\n";
                AppelCommandeExterneAvecScript(AppelAtelierB, scriptB);

                terminal.writeDebug("Fin de la tactique " + tactique + "/" + TactiquesUtilisateur.size() + "(" + TactiquesUtilisateur.get(tactique) + ")");
                terminal.flush();
                res = MethodesPMI.PMI(
						NomDossierCalcul + "/bdp/" + EnleveExtension(NomFichier)+ ".po",
						NomDossierCalcul + "/bdp/" + EnleveExtension(NomFichier)+ ".pmi");

                if (res) {
                    NbPreuvesFaitesParTactiques[tactique]++;
                    if (Debugage) {
                        terminal.write("    (" + NomFichier + " a été vérifié grâce à la tactique " + (tactique)
                                + "  -- ");
                        // Assumes every tactic has at least one command.
                        terminal.write(TactiquesUtilisateur.get(tactique).get(0));
                        for (int i = 1; i < TactiquesUtilisateur.get(tactique).size(); i++) {
                            terminal.write(" && " + TactiquesUtilisateur.get(tactique).get(i));
                        }
                        terminal.write(")\n");
                    }
                }
            }
            terminal.writeDebug("Effacement du composant B .....");
            terminal.flush();
            AppelCommandeExterneAvecScript(AppelAtelierB, "open_project "
						+ NomDuProjet + "\n" + "remove_component " + NomComposantAES + "\n" + " q\n");
            terminal.writeDebug("Composant B effacé et atelier B Quitté");
            terminal.flush();
        } else {
            // Atelier B antérieur à la version 4 : pilotage via un script expect
            for (int tactique = 0; tactique < TactiquesUtilisateur.size() && !res; tactique++) {

                int OPSinProve = MethodesPMI.nbOPUnproved(NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".po",NomDossierCalcul + "/bdp/"+EnleveExtension(NomFichier)+".pmi");

                // timeout -1 makes expect wait without limit, and every command waits for the PRI
                // prompt before the next one is sent.
                String scriptB = "#!/usr/bin/expect\n" // Préambule
									+ "# Préambule\n" + "spawn " + AppelAtelierB
									+ "\n" + "set timeout -1\n"
									+ "expect \"bbatch>\"\n" + "send \"op "
									+ NomDuProjet + "\\n\"\n"
									+ "expect \"bbatch>\"\n" + "send \"b "
									+ EnleveExtension(NomFichier) + "\\n\"\n"
									+ "expect \"PRI\"\n";

                for (int i = 1; i <= OPSinProve; i++) {
                    scriptB = scriptB
								+ "#################\n" // Clause
								// répétitive à créer
								+ "# DEBUT de la clause \"Accès OP suivante\" (Générer autant de clause que d'OP restantes)\n"
								+ "send \"ne\\n\"\n" + "expect \"PRI\"\n"
								+ "# Tactique " + tactique + " : \n"
								+ "send \"ff (" + Force + ")\\n\"\n"
								+ "expect \"PRI\"\n";
                    for (int j = 0; j < TactiquesUtilisateur.get(tactique).size(); j++) {
                        scriptB = scriptB + "send \"" + TactiquesUtilisateur.get(tactique).get(j) + "\\n\"\n" + "expect \"PRI\"\n";
                    }
                    // sq followed by yes is used here, where the version 4 script uses sw.
                    scriptB = scriptB
								+ "send \"sq\\n\"\n"
								+ "send \"yes\\n\"\n"
								+ "expect \"PRI\"\n"
								+ "# FIN de la clause \"Accès OP suivante\" (Générer autant de clause que d'OP restantes)\n"
								+ "#################\n";
                }
                scriptB = scriptB + "send \"qu\\n\"\n" + "expect \"bbatch>\"\n" + "send \"q\\n\"\n";
                LanceScriptExterne(scriptB);

                terminal.writeDebug("Fin de la tactique " + tactique + "/" + TactiquesUtilisateur);
                terminal.flush();
                res = MethodesPMI.PMI(
						NomDossierCalcul + "/bdp/" + EnleveExtension(NomFichier) + ".po",
						NomDossierCalcul + "/bdp/" + EnleveExtension(NomFichier) + ".pmi");

                if (res) {
                    NbPreuvesFaitesParTactiques[tactique]++;
                    if (Debugage) {
                        terminal.write("    (" + NomFichier + " a été vérifié grâce à la tactique " + (tactique)
                                + "  -- ");
                        terminal.write(TactiquesUtilisateur.get(tactique).get(0));
                        for (int i = 1; i < TactiquesUtilisateur.get(tactique).size(); i++) {
                            terminal.write(" && " + TactiquesUtilisateur.get(tactique).get(i));
                        }
                        terminal.write(")\n");
                    }
                }
            }

            terminal.writeDebug("Effacement du composant B .....");
            terminal.flush();
            AppelCommandeExterneAvecScript(AppelAtelierB, "open_project "
						+ NomDuProjet + "\n" + "remove_component " + NomComposantAES + "\n" + " q\n");
            terminal.writeDebug("Composant B effacé et atelier B Quitté");
            terminal.flush();
        }

        return res;
    }

}
