/*
 * Marks items that do something to a Unit when used, through an abstract use method.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public abstract class Usable extends Item {

	public abstract void use(Unit user);

}
