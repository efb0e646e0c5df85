/*
 * Puts the application icon in the system tray with a popup menu and a tooltip, and shows a
 * balloon message when the icon is activated. The constructor does all the work: it checks tray
 * support, builds the icon, menu and listener, then adds the icon to the tray.
 */
package com.c2k.barraTareas;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class IconoBarraTareas {
	public ImageIcon im;
	public Popup popup;
	public TrayIcon trayIcon;
	
	public  IconoBarraTareas() {
		// Without tray support the constructor returns early and all three fields stay null, so
		// callers must check before using them.
		if (!SystemTray.isSupported()) {
			System.err.println("No soporta TrayIcon.");
			return;
		}
        final SystemTray tray = SystemTray.getSystemTray();
        // The image path is relative to the working directory and uses a Windows separator.
        im= new ImageIcon("Imagenes\\C2000.png");
        popup= new Popup();
        trayIcon= new TrayIcon(im.getImage(), "Servidor de Datos (SD) activo\nVersi\u00f3n: 3.6.0.0 NC: 260514",popup);
         ActionListener actionListener = new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 // The message depends on the current tooltip text, so changing the tooltip
                 // through the public trayIcon field switches which balloon appears.
                 if(trayIcon.getToolTip().contains("activo"))
                	 trayIcon.displayMessage("Servidor de Datos (SD) activo\nVersi\u00f3n: 3.6.0.0 NC: 260514","Ejecutandose ......",TrayIcon.MessageType.INFO);
                 else
                	 trayIcon.displayMessage("Servidor de Datos","No Ejecutandose ......",TrayIcon.MessageType.INFO);
                }
         };
         trayIcon.setImageAutoSize(true);
         trayIcon.addActionListener(actionListener);         
         // If adding fails the error is only printed and the icon never appears.
         try{
        	 tray.add(trayIcon);
        }catch (AWTException ex){
        	ex.printStackTrace();
        }
    }    
}
