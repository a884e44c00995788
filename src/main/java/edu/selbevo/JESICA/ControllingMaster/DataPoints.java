package edu.selbevo.JESICA.ControllingMaster;

import java.io.Serializable;

/**
 * Struktur um die Daten zu speichern
 */
public class DataPoints implements Serializable
{
	/**
	 * One data cell: grid coordinates and its value.
	 */
	public int x=0, y=0;
	public float d=0.0f;
}
