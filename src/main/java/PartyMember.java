/**
 * A party member known only by its id.
 */
public class PartyMember {
    public int id;
}
