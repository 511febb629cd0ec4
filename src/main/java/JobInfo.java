// id is the job (6 can revive), type pairs jobs by attack type (see Char.getAttackType).
public class JobInfo {
    public int id;
    /**
     * Jobs with equal type share an attack type.
     */
    public int type;
}
