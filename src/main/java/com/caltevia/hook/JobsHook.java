/*
 * Reports a block break to the jobs plugin through reflection, so this plugin runs without that
 * plugin's classes on the classpath. Each call resolves the jobs player, the BREAK action and a
 * block action info object, then invokes a matching static action method. Any reflective failure
 * switches the hook off for the rest of the run.
 */
package com.caltevia.hook;

import com.caltevia.TreeCapitator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public final class JobsHook {
    /**
     * Set on the first reflective failure and never reset, so an incompatible API produces one
     * logged warning instead of one per block.
     */
    private static boolean disabled;

    private JobsHook() {
    }

    public static void actionBlockBreak(Player player, Block block) {
        if (disabled || !TreeCapitator.getInstance().getJobsreborn().isInjected()) {
            return;
        }

        try {
            Class<?> jobsClass = Class.forName("com.gamingmesh.jobs.Jobs");
            Object playerManager = jobsClass.getMethod("getPlayerManager").invoke(null);
            Object jobsPlayer = playerManager.getClass()
                    .getMethod("getJobsPlayer", Player.class)
                    .invoke(playerManager, player);

            // Players without a jobs profile are skipped, and the hook stays enabled.
            if (jobsPlayer == null) {
                return;
            }

            Class<?> actionTypeClass = Class.forName("com.gamingmesh.jobs.container.ActionType");
            // The BREAK constant is looked up by name because the enum type is known only at
            // runtime.
            Object breakAction = Enum.valueOf(actionTypeClass.asSubclass(Enum.class), "BREAK");
            Class<?> blockActionInfoClass = Class.forName("com.gamingmesh.jobs.actions.BlockActionInfo");
            Constructor<?> constructor = blockActionInfoClass.getConstructor(Block.class, actionTypeClass);
            Object actionInfo = constructor.newInstance(block, breakAction);

            // When no compatible action method exists, the break is not reported and the hook
            // stays enabled.
            Method actionMethod = findActionMethod(jobsClass, jobsPlayer.getClass(), blockActionInfoClass);
            if (actionMethod != null) {
                actionMethod.invoke(null, jobsPlayer, actionInfo);
            }
        } catch (Exception | LinkageError ex) {
            disabled = true;
            TreeCapitator.getInstance().getLogger().log(
                    Level.WARNING,
                    "Jobs integration disabled: installed Jobs version is missing a compatible API.",
                    ex
            );
        }
    }

    /**
     * Scans the public methods for one named action with two parameters that accept the runtime
     * player class and the action-info class, so methods declared with supertypes still match.
     * Returns the first match found, or null.
     */
    private static Method findActionMethod(Class<?> jobsClass, Class<?> jobsPlayerClass, Class<?> actionInfoClass) {
        for (Method method : jobsClass.getMethods()) {
            if (!method.getName().equals("action") || method.getParameterCount() != 2) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            if (parameters[0].isAssignableFrom(jobsPlayerClass) && parameters[1].isAssignableFrom(actionInfoClass)) {
                return method;
            }
        }
        return null;
    }
}
