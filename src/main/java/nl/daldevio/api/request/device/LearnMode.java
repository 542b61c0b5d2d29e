/*
 * Selects the pairing path in SwitchLearnRequest; GenerateSomfy takes its final else.
 */
package nl.daldevio.api.request.device;

public enum LearnMode
{
    Learn,
    Generate,
    LearnSomfy,
    GenerateSomfy,
    LearnSmoke;
    
}
