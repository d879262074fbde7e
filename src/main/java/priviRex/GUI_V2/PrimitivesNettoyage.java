/*
 * Finds and deletes Atelier B projects and temporary directories on behalf of the cleanup window,
 * using helpers and fields inherited from MethodesNonFonctionnelles. InitList gets candidate names
 * from an external command, filters them with RechercheElement, and rebuilds a panel with one
 * checkbox per name. It enables the select-all and delete buttons only when at least one name was
 * found. The two supprimer methods read the text of the checked boxes: projects are removed
 * through one Atelier B script, and directories are removed one at a time with rm -r. Failures are
 * shown as warning dialogs.
 */
package priviRex.GUI_V2;

import priviRex.ErreurException;
import priviRex.MethodesNonFonctionnelles;

import java.awt.Component;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PrimitivesNettoyage extends MethodesNonFonctionnelles {

	
	/**
	 * Any exception from the command or the search is swallowed, which leaves the list empty; the
	 * panel then shows the "none found" label and both buttons are disabled.
	 */
	public void InitList(JPanel jPanel,String Typ,JButton SelectAllBtn,JButton DelBtn)
	/*@ 
	  modifies jPanel.* ;
	@*/
	{
		
		String ExpressionRationnelle;
		// Starts as an empty list, so the size check below still works when the try block fails
		// before assigning it.
		List ResultatDir=new Vector();

			
			// Sets the inherited NomDossierCalcul to the working directory before the external
			// command runs; the change stays on this instance after the call.
			NomDossierCalcul="."; // on cherche normalement le fichier dans le répertoire de travail.
			
			try
			{
			  // Only the exact string "projet" selects the Atelier B query; any other value lists
			  // the working directory with "ls -F".
			  if(Typ.equals("projet"))
			  {
				ExpressionRationnelle=	NomProjetDeBase;
				ResultatDir=RechercheElement(AppelCommandeExterneAvecScript(AppelAtelierB,"spl\n q\n"),ExpressionRationnelle,false);
			  }
			  else
			  {
			   ExpressionRationnelle=NomDossierDeBase;
			   ResultatDir=RechercheElement(AppelCommandeExterne("ls -F",true),ExpressionRationnelle,true); 
			  }
			}
			catch(Exception e)
			{}
				
			// Removes the previous checkboxes or label, including the placeholder from
			// initComponents, so that rebuilding the list never duplicates entries.
			jPanel.removeAll();
			
			jPanel.setLayout(new BoxLayout (jPanel, BoxLayout.Y_AXIS));
			
			// on commence par voir si on a au moins une solution
			
			if ( ResultatDir.size () == 0 )  
			{	
				if(Typ.equals("projet"))
					jPanel.add (
						    new javax.swing.JLabel("<html><b>No project to delete has been found.</b></html>")
						    );
				else			 
					jPanel.add (
						    new javax.swing.JLabel("<html><b>No directory to delete has been found.</b></html>")
				        	);
				
				SelectAllBtn.setEnabled(false);
				DelBtn.setEnabled(false);
			}
			else
			{
				for(int i = 0; i < ResultatDir.size(); i++)
				{
					JCheckBox jCheckBox=new JCheckBox();
					// Each result is cast to String; its text is later used unchanged as the
					// project name or the directory path to delete.
					jCheckBox.setText((String)ResultatDir.get(i));
					jPanel.add(jCheckBox);
					
				}

				SelectAllBtn.setEnabled(true);
				DelBtn.setEnabled(true);
			}

		
			
			// revalidate is needed because components were added after layout; without it the new
			// checkboxes may not appear until the window is resized.
			jPanel.revalidate();
			jPanel.repaint();

			SelectAllBtn.repaint();
			DelBtn.repaint();
		
	}
	
	/**
	 * Builds one script with a remove_project line per name, followed by q. For example,
	 * ["p1","p2"] gives "remove_project p1\nremove_project p2\nq\n", and an empty list sends only
	 * "q\n".
	 */
	public void effacageProjets(List<String> listeNomsProjets)
	throws IOException,ErreurException
	{
		String st="";
		
		
		for ( int i= 0 ; i < listeNomsProjets . size (  )  ; i++  )
		{
		st=st+"remove_project "+listeNomsProjets.get(i)+"\n";
	    }
		
		AppelCommandeExterneAvecScript(AppelAtelierB,st+"q\n");
	}
	

	
	/**
	 * The path is appended after a single space with no quoting, so the command receives exactly
	 * the checkbox text.
	 */
	public void effacageCasParCasDossier(String CheminDossier)
	throws IOException,ErreurException
	{

		AppelCommandeExterne("/bin/rm -r "+CheminDossier,false);
	}
	
	/**
	 * Gathers the names of all checked boxes and deletes them with a single effacageProjets call,
	 * so a failure produces one dialog for the whole batch.
	 */
	public void supprimerLesProjetsSelectionnes(JPanel jPanel)
	{
		Component[] tabComponents=jPanel.getComponents();
		List list=new LinkedList();
		
		for(int i=0;i<tabComponents.length;i++)
		{
			if(tabComponents[i] instanceof JCheckBox)
		    {
		          if(((JCheckBox)tabComponents[i]).isSelected())
		        	  list.add(((JCheckBox)tabComponents[i]).getText());
		    }
		}
		
        try
	    {
		  effacageProjets(list);
	    }
        catch(IOException  e)
        { 	
    		 JOptionPane.showMessageDialog(	 		 
				     jPanel,
				     e.getMessage(),
				     "Attention",
				     JOptionPane.WARNING_MESSAGE
				     );
	            
	   } 
        catch(ErreurException  e)
        { 	
           JOptionPane.showMessageDialog(	 		 
         			     jPanel,
         			     e.getMessage()+"\n"+"\n"+e.GetStackTrace(),
         			     "Attention",
         			     JOptionPane.WARNING_MESSAGE
         			     );
                     
       } 
       
		
	}
	
	/**
	 * Each checked directory is deleted by its own command; if one fails, a dialog is shown and
	 * the loop goes on to the next checkbox.
	 */
	public void supprimerLesDossiersSelectionnes(JPanel jPanel)
	{

		Component[] tabComponents=jPanel.getComponents();
		String dossierSelectionne;
		
		for(int i=0;i<tabComponents.length;i++)
		{
			if(tabComponents[i] instanceof JCheckBox)
		    {
		          if(((JCheckBox)tabComponents[i]).isSelected())
		          {
		        	  dossierSelectionne=((JCheckBox)tabComponents[i]).getText();
		        	  
		        	  try
			          {
		        		  effacageCasParCasDossier(dossierSelectionne);
			          }
			          catch(IOException  e)
			          { 	
	            		 JOptionPane.showMessageDialog(	 		 
	           				     jPanel,
	           				     e.getMessage(),
	           				     "Attention",
	           				     JOptionPane.WARNING_MESSAGE
	           				     );
		            
			          } 
			          catch(ErreurException  e)
			          { 	
			            JOptionPane.showMessageDialog(	 		 
			           			     jPanel,
			           			     e.getMessage()+"\n"+"\n"+e.GetStackTrace(),
			           			     "Attention",
			           			     JOptionPane.WARNING_MESSAGE
			           			     );
		                     
			          }
		          }
		    }
		}
			
	}
	
}
