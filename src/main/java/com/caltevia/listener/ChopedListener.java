/*
 * Rewards a finished tree chop and records it. On each TreeChopEvent it grants mcMMO woodcutting
 * XP scaled by the chopped block count. It then grants AuraSkills foraging XP through reflection,
 * so no compile-time AuraSkills types are needed. Each of these two calls is passed as a callback
 * to func on the plugin's holder for that dependency. Last, it adds the count to the player's
 * stored total.
 */
package com.caltevia.listener;

import com.gmail.nossr50.api.ExperienceAPI;
import com.caltevia.PlayerConfig;
import com.caltevia.TreeCapitator;
import com.caltevia.lang.Config;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChopedListener implements Listener {
    /**
     * Read once, when the listener is built, so the plugin's config storage must already exist by
     * then.
     */
    Config config = TreeCapitator.getInstance().getConfigStorage();

    @EventHandler
    public void choped(TreeChopEvent e) {
        // The XP is woodcuttingxp times the chopped blocks, for example 1 × 12 = 12 under the
        // "WOODCUTTING" skill.
        TreeCapitator.getInstance().getMcmmo().func(() -> ExperienceAPI.addXP(e.getPlayer(),"WOODCUTTING", config.getInt("mcmmo.woodcuttingxp")*e.getChoppedBlocks(),"UNKNOWN"));
        // Grants AuraSkills foraging XP for the chopped block type, accessed through reflection
        TreeCapitator.getInstance().getAuraskills().func(() -> {
            try {
                Class<?> apiClass = Class.forName("dev.aurelium.auraskills.api.AuraSkillsApi");
                // get is static, so it is invoked with a null receiver.
                Object auraSkills = apiClass.getMethod("get").invoke(null);


                Class<?> userClass = Class.forName("dev.aurelium.auraskills.api.user.SkillsUser");
                Object skillsUser = apiClass.getMethod("getUser", UUID.class).invoke(auraSkills, e.getPlayer().getUniqueId());


                Class<?> skillsClass = Class.forName("dev.aurelium.auraskills.api.skill.Skills");
                Object foraging = skillsClass.getField("FORAGING").get(null);

                Class<?> skillInterface = Class.forName("dev.aurelium.auraskills.api.skill.Skill");


                // Each source of the foraging skill is checked. Only block-type sources whose id
                // key matches the chopped material give XP.
                Method getSourcesMethod = foraging.getClass().getMethod("getSources");
                Collection<?> sources = (Collection<?>) getSourcesMethod.invoke(foraging);

                for (Object source : sources) {

                    Method getTypeMethod = source.getClass().getMethod("getType");
                    Object type = getTypeMethod.invoke(source);

                    Method getTypeIdMethod = type.getClass().getMethod("getId");
                    Object typeId = getTypeIdMethod.invoke(type);

                    Method getTypeKeyMethod = typeId.getClass().getMethod("getKey");
                    String typeKey = (String) getTypeKeyMethod.invoke(typeId);

                    if (typeKey.equalsIgnoreCase("block")) {

                        Method getIdMethod = source.getClass().getMethod("getId");
                        Object id = getIdMethod.invoke(source);

                        Method getKeyMethod = id.getClass().getMethod("getKey");
                        String key = (String) getKeyMethod.invoke(id);

                        // The material name is lowercased, so OAK_LOG is compared with a key such
                        // as "oak_log".
                        if (key.equalsIgnoreCase(e.getBlockMaterial().name().toLowerCase())) {

                            Method getXpMethod = source.getClass().getMethod("getXp");
                            double xp = (double) getXpMethod.invoke(source);


                            // addSkillXp is looked up with the Skill interface as its parameter
                            // type, not with the runtime class of FORAGING.
                            Method addXpMethod = userClass.getMethod("addSkillXp", skillInterface, double.class);
                            addXpMethod.invoke(skillsUser, foraging, xp * e.getChoppedBlocks());

                            // The method stops at the first matching source, so at most one
                            // source's XP is awarded.
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any missing class, method or field, or a failed cast, is printed and skipped.
                // The counter update below runs anyway, because it sits outside this callback.
                ex.printStackTrace();
            }
        });


        PlayerConfig playerConfig = TreeCapitator.getInstance().getPlayerConfig(e.getPlayer());
        // The stored total grows by the chopped count, for example 40 + 12 = 52.
        playerConfig.setBlockcutes(playerConfig.getBlockcutes() + e.getChoppedBlocks());
    }

}
