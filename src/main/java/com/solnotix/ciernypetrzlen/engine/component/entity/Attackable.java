package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.Loot;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;

import java.util.HashMap;
import java.util.Map;

/**
 * Attackable is an entity which has a defined team, health and size. It can reward player experience and drop loot
 * when removed.
 */
public abstract class Attackable extends Entity implements Interactable {

    /**
     * Used for calculations.
     */
    protected static Vector2 tmp2 = new Vector2();

    /**
     * Used for calculations.
     */
    protected static Vector3[] tmp3 = new Vector3[]{new Vector3(), new Vector3(), new Vector3(), new Vector3()};
    /**
     * Team id of debris.
     */
    public static final int DEBRIS_TEAM = 0;

    /**
     * The position the entity.
     */
    protected Vector2 position;

    /**
     * The size of the entity in terms of box width * box depth.
     */
    protected Vector2 size;

    /**
     * Team of the entity.
     */
    protected int team;

    /**
     * Current health.
     */
    protected int health;

    /**
     * Maximum health.
     */
    protected int maxHealth;

    /**
     * Buffs the attackable currently has.
     */
    protected HashMap<Class<? extends Buff>, Buff> buffs;

    /**
     * Decal for rendering the attackable.
     */
    protected Decal decal;

    /**
     * Indicates whether the attackable should be drawn highlighted.
     */
    protected boolean highlighted = false;

    /**
     * Loot dropped when the attackable is removed.
     */
    protected Loot loot;

    /**
     * Creates the attackable entity instance.
     * @param pos position
     * @param size size (width, depth)
     * @param team team of the entity
     * @param health maximum and starting health
     * @param loot loot dropped on removal
     */
    public Attackable(Vector2 pos, Vector2 size, int team, int health, Loot loot, Engine.Controls engineControls) {
        super(engineControls);
        this.position = pos;
        this.size = size;
        this.team = team;
        this.maxHealth = health;

        // Every attackable starts at full health.
        this.health = this.maxHealth;
        this.loot = loot;

        buffs = new HashMap<>();
    }

    /**
     * Calls tick on all registered buffs and if the buff should be deregistered it is removed.
     */
    @Override
    public void tick() {
        // Expired buffs are nulled rather than removed. Setting an entry value is allowed while
        // iterating, but removal would throw ConcurrentModificationException. The key stays so
        // addBuff can see the class was seen before.
        for (Map.Entry<Class<? extends Buff>, Buff> entry : buffs.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().tick();

                if (entry.getValue().remove()) {
                    entry.setValue(null);
                }
            }
        }
    }

    /**
     * Returns the position of the entity.
     */
    @Override
    public Vector2 getPosition() {
        return position;
    }

    /**
     * Returns the size of the entity.
     */
    public Vector2 getSize() {
        return size;
    }

    /**
     * Returns the team of the entity.
     */
    public int getTeam() {
        return team;
    }

    /**
     * Hit the attackable, reduces its health and checks if the attackable was killed as a result of the hit.
     * @param damage damage dealt to the attackable.
     * @param from - attackable who dealt the damage.
     */
    public int getHit(int damage, Attackable from) {
        // Alive is sampled before the subtraction. Experience is then granted only on the hit that
        // takes health to zero or below, never for hitting something already dead.
        boolean alive = !isDead();

        // Not clamped, so health can go negative here. changeHealth keeps it within [0,
        // maxHealth].
        health -= damage;

        for (Buff b : buffs.values()) {
            if (b != null) {
                b.damageTaken(damage);
            }
        }

        // if from is hero and just killed the attackable, reward hero with experience
        if (alive && isDead() && from instanceof Hero) {
            ((Hero) from).rewardExperience(getRewardExperience());
        }

        // The return value is always the damage argument.
        return damage;
    }

    /**
     * Drops the attackable's loot at its position.
     */
    @Override
    public void onRemove() {
        // Requires non-null loot; the constructor does not check it.
        loot.onDeath(engineControls, position);
    }

    /**
     * Returns true if the entity's health is <= 0.
     */
    public boolean isDead() {
        return health <= 0;
    }

    /**
     * Render the decal where highlighted is true.
     */
    @Override
    public void highlight() {
        this.highlighted = true;
    }

    /**
     * Render the decal where highlighted is false.
     */
    @Override
    public void dehighlight() {
        this.highlighted = false;
    }

    /**
     * Whether decal should be rendered as highlighted.
     */
    @Override
    public boolean isHighlighted() {
        return highlighted;
    }


    /**
     * Returns the intersection with the nearest triangle belonging to this quad in the vector3 output.
     * @param ray ray to check intersection with.
     * @param out output variable for the intersection to be saved.
     * @return if the ray intersects a triangle.
     */
    @Override
    public boolean getClosestIntersection(Ray ray, Vector3 out) {
        // Syncs the decal to the 2D position, mapping x to world x and y to world z, and keeps the
        // decal's height.
        decal.setPosition(position.x, decal.getY(), position.y);

        boolean intersection;

        // decal vertices, position of each vertex at a stride of 6 floats
        float[] res = decal.getVertices();

        // The quad's vertices sit at a stride of 6 floats, so vertex 2 starts at res[12]. The
        // first triangle is vertices 0, 1, 2.
        for (int i = 0; i < 3; i++) {
            // tmp3 is static and shared by every attackable, so its contents last only until the
            // next call.
            tmp3[i].set(res[i * 6], res[i * 6 + 1], res[i * 6 + 2]);
        }
        intersection = Intersector.intersectRayTriangle(ray, tmp3[0], tmp3[1], tmp3[2], out);

        // The second triangle is vertices 1, 2, 3, shifted into tmp3[0..2].
        for (int i = 1; i < 4; i++) {
            tmp3[i - 1].set(res[i * 6], res[i * 6 + 1], res[i * 6 + 2]);
        }

        if (!intersection) {
            intersection = Intersector.intersectRayTriangle(ray, tmp3[0], tmp3[1], tmp3[2], out);
        } else if (Intersector.intersectRayTriangle(ray, tmp3[0], tmp3[1], tmp3[2], tmp3[3]) && tmp3[3].dst(ray.origin) < out.dst(ray.origin)) {
            out.set(tmp3[3]);
        }

        return intersection;
    }

    /**
     * Returns ratio of health over maximum health.
     */
    @Override
    public float getPercentualHealth() {
        // For example, 30 of 120 gives 0.25. The ratio goes negative after an overshooting hit.
        return (float)health / (float)maxHealth;
    }

    /**
     * Empty reward - the class extending attackable specifies the reward.
     */
    public int getRewardExperience() {
        return 0;
    }

    /**
     * Adds a buff, or refreshes the active buff of the same class.
     */
    public void addBuff(Buff buff) {
        // A null value means that buff class expired, so the new instance replaces it. Otherwise
        // the active buff is refreshed and the passed instance is discarded.
        if (buffs.containsKey(buff.getClass())) {
            if (buffs.get(buff.getClass()) == null) {
                buffs.put(buff.getClass(), buff);
            } else {
                buffs.get(buff.getClass()).refresh();
            }
        } else {
            // add new buff
            buffs.put(buff.getClass(), buff);
        }
    }

    /**
     * Return buffs map
     */
    public HashMap<Class<? extends Buff>, Buff> getBuffs() {
        return buffs;
    }

    /**
     * Returns a product of stat's percentual modifications.
     */
    public float getPercentualModifier(Buff.Stat stat) {
        // Multiplicative: buffs of 1.2 and 0.5 give 0.6, and no buffs give 1.
        float out = 1;
        for (Buff b : buffs.values()) {
            if (b != null) {
                out *= b.getPercentualModifier(stat);
            }
        }
        return out;
    }

    /**
     * Returns a sum of stat's scalar modifications.
     */
    public float getScalarModifier(Buff.Stat stat) {
        // Additive: no buffs give 0.
        float out = 0;
        for (Buff b : buffs.values()) {
            if (b != null) {
                out += b.getScalarModifier(stat);
            }
        }
        return out;
    }

    /**
     * Changes the health to a new value in the range [0; maxHealth]
     */
    public void changeHealth(int delta) {
        // The dead cannot be healed. A delta of 50 at 90 of 100 health gives 100, and a large
        // negative delta stops at 0.
        if (!isDead()) {
            health += delta;

            if (health > maxHealth) {
                health = maxHealth;
            }

            if (health < 0) {
                health = 0;
            }
        }
    }

    /**
     * Returns the health.
     */
    public int getHealth() {
        return health;
    }

    /**
     * Adds an item into the attackable entity's loot.
     */
    public void addItemToLoot(Item item) {
        loot.addItem(item);
    }
}
