package games.spearmint.linesandhexa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="games.spearmint.linesandhexa.permission.C2D_MESSAGE";
  }
}
