/*
 * Boosts projectile damage that players deal to living entities, scaling it by multipliers held in
 * ArcherElite's static config fields. Both handlers receive every damage event and apply the same
 * relevance filter, then split the cases between them. onEntityDamage covers shooters in a full
 * leather set and picks the combined or leather-only multiplier by whether eye-to-eye distance
 * reaches the configured range. onEntityDamage1 covers shooters without a full leather set, and
 * only at or beyond that range. A full leather set fails every test in the second handler, so a
 * hit is scaled by at most one of them.
 */
package pelverel.archertag;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class EntityListener implements Listener {
	/**
	 * Handles shooters wearing a complete leather set; if any piece is missing or not leather, the
	 * damage is left untouched here.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event){
		//Check if the event is relevant
        if (!(event instanceof EntityDamageByEntityEvent))
        {
            return;
        }
        // Only projectile damage counts, so a player's melee hits are ignored even though they are
        // also EntityDamageByEntityEvents.
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE){
        	return;
        }
        // Hits that are already cancelled get no bonus and no message.
        if (event.isCancelled()){
        	return;
        }
        EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) event;
        Projectile projectile = (Projectile) ee.getDamager();
        // Projectiles whose shooter is not a player, such as ones fired by mobs, get no bonus.
        if (!(projectile.getShooter() instanceof Player)){
        	return;
        }
        Player player = (Player) projectile.getShooter();
        
        if (!(ee.getEntity() instanceof LivingEntity)){
        	return;
        }
        
		LivingEntity damagee = (LivingEntity)ee.getEntity();
        // Distance is measured between the shooter's and target's eye locations, not where the
        // projectile hit. With the default range of 25, a shot from exactly 25 blocks counts as
        // long range because the test is >=.
        double distance = (player.getEyeLocation().distance(damagee.getEyeLocation()));
        PlayerInventory inv = player.getInventory();
        // Each armour slot must be non-null before its type is read. The nesting means an empty
        // slot ends this handler without a bonus.
        if(inv.getHelmet() != null){
        	ItemStack playerHelmet = inv.getHelmet();
        	if(inv.getChestplate() != null){
        		ItemStack playerChestplate = inv.getChestplate();
        		if(inv.getLeggings() != null){
        			ItemStack playerLeggings = inv.getLeggings();
        			if(inv.getBoots() != null){
        				ItemStack playerBoots = inv.getBoots();
            	        // Long range plus full leather uses only the combined multiplier, not the
            	        // product of the two single ones. If the combined bonus is disabled, the
            	        // handler returns and the hit gets no bonus at all, because
            	        // onEntityDamage1 also skips full leather.
            	        if((distance >= ArcherElite.LRR) && (playerHelmet.getType() == Material.LEATHER_HELMET 
            	        		&& playerChestplate.getType() == Material.LEATHER_CHESTPLATE 
            	        		&& playerLeggings.getType() == Material.LEATHER_LEGGINGS 
            	        		&& playerBoots.getType() == Material.LEATHER_BOOTS)){
            	        	//Enabled?
            	        	if(ArcherElite.LRandLB == true){
            	        		double finaldamage1 = ee.getDamage() * ArcherElite.LRandLBM;
            		        	// The scaled value is cast to int, which drops the fraction. For
            		        	// example, damage 5 times the default 2 gives 10, while 5 × 1.5 =
            		        	// 7.5 becomes 7.
            		        	ee.setDamage((int)finaldamage1);
            		        	player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "§e[" + ChatColor.BLUE + ArcherElite.LRandLBM + ChatColor.BLUE + "x" + ChatColor.YELLOW + "]");
            		        	ee.setCancelled(false);
            	        	} else return;
            	        	
            	        }
            	        // Below the configured range, full leather gets the leather multiplier
            	        // alone. The two distance tests are complementary, so at most one of these
            	        // branches runs.
            	        if((distance < ArcherElite.LRR) && (playerHelmet.getType() == Material.LEATHER_HELMET 
            	        		&& playerChestplate.getType() == Material.LEATHER_CHESTPLATE 
            	        		&& playerLeggings.getType() == Material.LEATHER_LEGGINGS 
            	        		&& playerBoots.getType() == Material.LEATHER_BOOTS))
            	        	{
            	        	//Enabled?
            	        	if(ArcherElite.LBE == true){
	            	        	double finaldamage3 = ee.getDamage() * ArcherElite.LBM;
	            	        	ee.setDamage((int)finaldamage3);
	            	        	player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "§e[" + ChatColor.BLUE + ArcherElite.LBM + ChatColor.BLUE + "x" + ChatColor.YELLOW + "]");
	            	        	ee.setCancelled(false);
            	        	} else return;
            	        }
        			}
        		}
        	}
        }
	}
	
	/**
	 * Handles shooters without a full leather set, and only while long-range hits are enabled;
	 * hits below the range are left unchanged.
	 */
	@EventHandler
	public void onEntityDamage1(EntityDamageEvent event){
		//Check if the event is relevant
        if (!(event instanceof EntityDamageByEntityEvent)){
        	return;
        }
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE){
        	return;
        }
        if (event.isCancelled()){
        	return;
        }
        EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) event;
        Projectile projectile = (Projectile) ee.getDamager();
        if (!(projectile.getShooter() instanceof Player)){
        	return;
        }
        Player player = (Player) projectile.getShooter();
        
        if (!(ee.getEntity() instanceof LivingEntity)){
        	return;
        }
		LivingEntity damagee = (LivingEntity)ee.getEntity();
        double distance = (player.getEyeLocation().distance(damagee.getEyeLocation()));
        PlayerInventory inv = player.getInventory();
        // The else-if chain stops at the first empty armour slot, checked in the order helmet,
        // chestplate, leggings, boots. A shooter missing several pieces is therefore still scaled
        // only once.
        if(ArcherElite.LRE == true){
        	if(inv.getHelmet() == null){
            	if(distance >= ArcherElite.LRR){
                	double finaldamage1 = ee.getDamage() * ArcherElite.LRM;
                	// With the default multiplier 1.5, damage 6 becomes 9, and damage 7 becomes 10
                	// because 10.5 is truncated.
                	ee.setDamage((int)finaldamage1);
                	player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "[" + ChatColor.YELLOW + ArcherElite.LRM + ChatColor.YELLOW + "x" + ChatColor.YELLOW + "]");
                	ee.setCancelled(false);
            	}
            } else if (inv.getChestplate() == null){
            	if(distance >= ArcherElite.LRR){
                 double finaldamage1 = ee.getDamage() * ArcherElite.LRM;
                 ee.setDamage((int)finaldamage1);
                 player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "[" + ChatColor.YELLOW + ArcherElite.LRM + ChatColor.YELLOW + "x" + ChatColor.YELLOW + "]");
                 ee.setCancelled(false);
            	}
            } else if (inv.getLeggings() == null){
            	if(distance >= ArcherElite.LRR){
                  double finaldamage1 = ee.getDamage() * ArcherElite.LRM;
                  ee.setDamage((int)finaldamage1);
                  player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "[" + ChatColor.YELLOW + ArcherElite.LRM + ChatColor.YELLOW + "x" + ChatColor.YELLOW + "]");
                  ee.setCancelled(false);
            	}
            } else if (inv.getBoots() == null){
            	if(distance >= ArcherElite.LRR){
                 double finaldamage1 = ee.getDamage() * ArcherElite.LRM;
                 ee.setDamage((int)finaldamage1);
                 player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "[" + ChatColor.YELLOW + ArcherElite.LRM + ChatColor.YELLOW + "x" + ChatColor.YELLOW + "]");
                 ee.setCancelled(false);
            	}
            }

            //Full armour that is not a complete leather set
            if(inv.getHelmet() != null){
            	ItemStack playerHelmet = inv.getHelmet();
            	if(inv.getChestplate() != null){
            		ItemStack playerChestplate = inv.getChestplate();
            		if(inv.getLeggings() != null){
            			ItemStack playerLeggings = inv.getLeggings();
            			if(inv.getBoots() != null){
            				ItemStack playerBoots = inv.getBoots();

                	        // One non-leather piece is enough. For example, a leather helmet,
                	        // chestplate and leggings with iron boots still earns the long-range
                	        // multiplier.
                	        if(	playerHelmet.getType() != Material.LEATHER_HELMET || 
                	        		playerChestplate.getType() != Material.LEATHER_CHESTPLATE ||
                	        		playerLeggings.getType() != Material.LEATHER_LEGGINGS ||
                	        		playerBoots.getType() != Material.LEATHER_BOOTS){
                	        	if(distance >= ArcherElite.LRR){
                		            double finaldamage1 = ee.getDamage() * ArcherElite.LRM;
                		            ee.setDamage((int)finaldamage1);
                		            player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.BLUE + "ArcherTag" + ChatColor.YELLOW + "] " + "§6Successfully marked player. " + "[" + ChatColor.YELLOW + ArcherElite.LRM + ChatColor.YELLOW + "x" + ChatColor.YELLOW + "]");
                		            ee.setCancelled(false);
                	        	}
                	        }
            			}
            		}
            	}
            }
        } else return;
        
        
    	
        
        
	}

}
